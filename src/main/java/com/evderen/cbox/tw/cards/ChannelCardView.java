/*
 * Leanback card that shows a channel. The constructor inflates channel_card into the card with the
 * image card style and makes it focusable. bindChannel then finds the background image, logo and
 * name views and fills them. It loads the channel's logo as a darkened background and the real
 * channel logo on top, both through Picasso.
 */
package com.evderen.cbox.tw.cards;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;

import com.evderen.cbox.tw.Models.Channel;
import com.evderen.cbox.tw.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.ColorFilterTransformation;

public class ChannelCardView extends BaseCardView {
    TextView nameView;

    ImageView mainImage;
    ImageView logoImage;

    List<Integer> colors = new ArrayList<Integer>();

    public ChannelCardView(Context context) {
        super(context, null, R.style.Widget_Leanback_ImageCardViewStyle);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.channel_card, this);
        setFocusable(true);
        initColors();
    }

    /**
     * Called once from the constructor, so the list holds exactly twelve colors at indices 0 to
     * 11.
     */
    private void initColors() {
        colors.add(Color.parseColor("#a6cee3"));
        colors.add(Color.parseColor("#1f78b4"));
        colors.add(Color.parseColor("#b2df8a"));
        colors.add(Color.parseColor("#33a02c"));
        colors.add(Color.parseColor("#fb9a99"));
        colors.add(Color.parseColor("#e31a1c"));
        colors.add(Color.parseColor("#fdbf6f"));
        colors.add(Color.parseColor("#ff7f00"));
        colors.add(Color.parseColor("#cab2d6"));
        colors.add(Color.parseColor("#6a3d9a"));
        colors.add(Color.parseColor("#ffff99"));
        colors.add(Color.parseColor("#b15928"));
    }


    public void bindChannel(Channel channel) {

        // Views are looked up on every bind, which works only because the constructor has already
        // inflated the layout into this card.
        mainImage = findViewById(R.id.mainImage);
        logoImage = findViewById(R.id.channelLogo);
        nameView = findViewById(R.id.channelName);
        nameView.setText(channel.getRealName());
        Picasso.with(getContext()).load(channel.getLogo())
                .transform(new ColorFilterTransformation(Color.argb(150, 20, 20, 20)))
                .into(mainImage);
        Picasso.with(getContext()).load(channel.getRealChannelLogo())
                  .into(logoImage);

    }


    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }


    /**
     * The next bindChannel call replaces this reference with the view found in the layout.
     */
    public void setMainImage(ImageView mainImage) {
        this.mainImage = mainImage;
    }


}
