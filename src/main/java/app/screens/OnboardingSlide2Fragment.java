/*
 * Shows a slide with a themed header and an image chosen by language: the Chinese drawable when
 * Chinese is selected, otherwise the English one. Picasso loads it into the image view, scaled to
 * fit inside.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.squareup.picasso.Picasso;

import app.style2.BaseFragment;
import app.style2.Theme;
import app.util.LanguageUtils;

public class OnboardingSlide2Fragment extends BaseFragment {

    private static final String TAG = OnboardingSlide2Fragment.class.getSimpleName();

    private TextView textHeader;

    private ImageView image;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_confirmations_slide_2, container, false);
        textHeader = (TextView) view.findViewById(R.id.textHeaderTV);
        image = (ImageView) view.findViewById(R.id.imageIV);

        // Text header.
        Theme.applyMediumTypeface(textHeader);
        textHeader.setTextColor(Theme.getStrokeColor());

        try {
            // English is the default and is replaced only when Chinese is selected.
            int imageId = R.drawable.order_confirmations_ad_screen_1_en;
            if (LanguageUtils.isChineseSelected()) {
                imageId = R.drawable.order_confirmations_ad_screen_1_zh;
            }
            // fit() waits until the image view has been measured, and centerInside keeps the
            // aspect ratio; any exception is caught, leaving the image empty while the header
            // still shows.
            Picasso.with(getContext()).load(imageId).fit()
                    .centerInside().into(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
