/*
 * Shows one setup-wizard page, a message and an image taken from a WizardMessage. newInstance
 * stores the page in the fragment arguments as a Serializable, and onCreate reads it back under
 * the same key. onCreateView sizes the image view from the drawable's aspect ratio and the screen
 * width, then sets the text and loads the image with Picasso.
 */
package app.screens;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.squareup.picasso.Picasso;

import app.marketing.WizardMessage;
import app.style2.BaseFragment;
import app.style2.Theme;
import app.util.DeviceInfo;

public class StoreSetupPageFragment extends BaseFragment {
    private static final String TAG = StoreSetupPageFragment.class.getSimpleName();
    private WizardMessage page;

    private TextView messageView;
    private ImageView imageView;

    /**
     * If storing the argument fails, the fragment is returned without arguments and onCreate then
     * leaves page null.
     */
    public static StoreSetupPageFragment newInstance(WizardMessage wizardPage) {
        StoreSetupPageFragment fragment = new StoreSetupPageFragment();
        try {
            Bundle args = new Bundle();
            args.putSerializable("StoreSetupWizardPageContent", wizardPage);
            fragment.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the page content from the fragment arguments
        try {
            Bundle args = getArguments();
            // The key must match the one used in newInstance; missing arguments throw, which is
            // caught and leaves page null.
            page = (WizardMessage) args.getSerializable("StoreSetupWizardPageContent");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_setup_wizard, container, false);

        messageView = (TextView) view.findViewById(R.id.messageTV);
        imageView =  (ImageView) view.findViewById(R.id.imageIV);

        // Set typeface on the page message
        Theme.applyRegularTypeface(messageView);
        // Set text color
        messageView.setTextColor(0xFFFFFFFF);

        // Re-position and resize image
        try
        {
            // A null page makes this throw, and the catch leaves the image view at its layout
            // size.
            Drawable d = getResources().getDrawable(page.getImageDrawableId());
            float height = d.getIntrinsicHeight();
            float width = d.getIntrinsicWidth();

            // Height per unit of width, applied to contentWidth below.
            float ratio = 1.0f * height / width;

            int screenWidth = DeviceInfo.getWidthPixels();
            int padding = (int) getResources().getDimension(R.dimen.default_padding);

            // Use the intrinsic width of the image when the screen is wider than it;
            // otherwise use the screen width, capped at 900 on screens wider than 1080,
            // less left and right padding.
            int contentWidth = screenWidth > d.getIntrinsicWidth()
                                ? d.getIntrinsicWidth()
                                : Math.min(screenWidth, screenWidth <= 1080 ? 1080 : 900) - 2 * padding;
            // E.g. a 1200x800 drawable on a 1080-pixel screen with 16-pixel padding gets width
            // 1080 - 32 = 1048 and height 0.6667 * 1048, truncated to 698; a 600x400 drawable on
            // the same screen keeps 600x400.
            int contentHeight = (int) (ratio * contentWidth);

            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = contentWidth;
            params.height = contentHeight;
            imageView.setLayoutParams(params);
        }catch (Exception e) { e.printStackTrace(); }

        if(page != null) { // Load all image and message texts
            messageView.setText(page.getMessage());

            try
            {
                // fit() scales to the image view's size, so it follows the width and height set
                // above, and centerInside keeps the whole image visible.
                Picasso.with(getContext())
                        .load(page.getImageDrawableId())
                        .fit()
                        .centerInside()
                        .into(imageView);
            }catch (Exception e) { e.printStackTrace(); }
        }

        return view;
    }
}
