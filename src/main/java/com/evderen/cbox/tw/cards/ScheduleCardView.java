/*
 * Leanback card for a scheduled program. The constructor inflates schedule_card and makes the card
 * focusable. bindMatch writes the program time and name on two lines and loads the match's channel
 * logo into the main image with Picasso. Cards can be reused for different matches, so when the
 * logo is missing the card cancels any pending load for that view and clears the image.
 */
package com.evderen.cbox.tw.cards;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;

import com.evderen.cbox.tw.Models.Match;
import com.evderen.cbox.tw.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.BlurTransformation;

public class ScheduleCardView extends BaseCardView {
    TextView titleView;

    ImageView mainImage;

    List<Integer> colors = new ArrayList<Integer>();

    public ScheduleCardView(Context context) {
        super(context, null,R.style.Widget_Leanback_ImageCardViewStyle);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.schedule_card, this);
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

    /**
     * The next bindMatch call replaces this reference with the view found in the layout.
     */
    public void setMainImage(ImageView mainImage) {
        this.mainImage = mainImage;
    }




    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }


    public void bindMatch(Match match){
        // Looked up on each bind, relying on the layout inflated in the constructor.
        mainImage = findViewById(R.id.mainImage);
        titleView = findViewById(R.id.matchTeams);
        // For example, time 20:00 and name Final give "20:00" on the first line and "Final" on the
        // second; a null part shows as the text null.
        titleView.setText(match.getProgramTime() + "\n" + match.getProgramName());
        Transformation transformation = new BlurTransformation(getContext(), 50);

        // With a null or empty logo no load starts; a reused card drops the previous image.
        if (match.getChannelsLogo()!=null&&!match.getChannelsLogo().equals("")) {
            // Picasso cancels any earlier request on the same ImageView before starting this one,
            // so a reused card shows only the latest logo.
            Picasso.with(getContext()).load(match.getChannelsLogo())
                    .into(mainImage);
        } else {
            Picasso.with(getContext()).cancelRequest(mainImage);
            mainImage.setImageDrawable(null);
        }

    }
}
