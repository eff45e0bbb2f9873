/*
 * Manages an item's image on an edit screen: the image or a no-image label, its review status, a
 * visibility switch and one action button. bindItem reads the image and its status code and
 * reconfigures every child, click handlers included, so calling it again after the image changes
 * replaces the earlier state. User actions go out through a listener that is read at click time.
 * Editing controls are hidden last when the user lacks edit permission. makeImageSquare is
 * separate and sizes the image container once its width is known.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.model.row.TitleRow;
import com.galtadex.owner.view.row.HeaderRowCell;

import app.data.MenuItem;

import app.style2.Theme;

import app.util.StringUtils;
import app.util.UserPermissions;

public class ItemImageHelperView extends LinearLayout {
    private static final String TAG = ItemImageHelperView.class.getSimpleName();

    private HeaderRowCell headerRow;
    private RelativeLayout imageContainer;
    private BMNetworkImageView networkImage;
    private TextView noImageText;
    private ImageStatusView statusView;
    private SwitchView visibleSwitch;
    private BMButton actionButton;
    private ItemImageHelperListener listener;

    public ItemImageHelperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.item_image_helper_view, this);

        headerRow = (HeaderRowCell) findViewById(R.id.headerRowCell);
        imageContainer = (RelativeLayout) findViewById(R.id.imageContainer);
        networkImage = (BMNetworkImageView) findViewById(R.id.networkImageView);
        noImageText = (TextView) findViewById(R.id.noImageTV);
        statusView = (ImageStatusView) findViewById(R.id.imageStatusView);
        visibleSwitch = (SwitchView) findViewById(R.id.isVisibleSwitchView);
        actionButton = (BMButton) findViewById(R.id.actionBTN);

        headerRow.setHeaderRow(new TitleRow(StringUtils.getStringResource(getContext(), R.string.item_image)));

        Theme.applyMediumTypeface(noImageText);
        noImageText.setTextColor(Theme.getStoneColor());

        visibleSwitch.setTitle(StringUtils.getStringResource(getContext(), R.string.switch_is_visible));
    }

    /**
     * Sets the container's height to its current width, so a 720 pixel wide container becomes 720
     * pixels tall. getWidth returns 0 before the first layout pass, so this must run after layout.
     * Layout params of a type other than MarginLayoutParams make the cast throw; the exception is
     * printed and swallowed.
     */
    public void makeImageSquare() {
        try {
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageContainer.getLayoutParams();
            layoutParams.height = imageContainer.getWidth();
            imageContainer.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null item throws on the first getImage call; the exception is caught and the views keep
     * their state. Codes 1 and 2 take the pending branch and 3 the rejected branch. Any other code
     * takes the approved branch here, even though the status view shows a placeholder for unknown
     * codes.
     */
    public void bindItem(final MenuItem item) {
        try {
            if (item.getImage() != null) { // IMAGE PRESENT
                // CONFIGURE IMAGE
                noImageText.setVisibility(View.GONE);
                item.getImage().loadLargeImage(networkImage);

                // CONFIGURE IMAGE STATUS
                statusView.setVisibility(View.VISIBLE);
                // The same status code also chooses the branch below, so the status view and the
                // controls stay in step.
                statusView.setStatus(item.getImage().getStatusID());

                if (item.getImage().getStatusID() == 1 || item.getImage().getStatusID() == 2) { // PENDING IMAGE
                    // CONFIGURE VISIBILITY CHECKBOX
                    visibleSwitch.setVisibility(View.GONE);
                    // Clearing the handler as well as hiding the switch stops a handler from an
                    // earlier approved binding from firing.
                    visibleSwitch.setOnClickListener(null);

                    // CONFIGURE ACTION BUTTON
                    actionButton.setVisibility(View.VISIBLE);
                    // A pending image only offers deletion, so the button is styled negative and
                    // calls onDeleteImage.
                    actionButton.setNegative();
                    actionButton.setText(StringUtils.getStringResource(getContext(), R.string.delete_image));
                    actionButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onDeleteImage();
                            }
                        }
                    });
                } else if (item.getImage().getStatusID() == 3) { // REJECTED IMAGE
                    // CONFIGURE VISIBILITY CHECKBOX
                    visibleSwitch.setVisibility(View.GONE);
                    visibleSwitch.setOnClickListener(null);

                    // CONFIGURE ACTION BUTTON
                    actionButton.setVisibility(View.VISIBLE);
                    // For a rejected image the switch stays hidden, and the positive button asks
                    // for a replacement through onSetImage.
                    actionButton.setPositive();
                    actionButton.setText(StringUtils.getStringResource(getContext(), R.string.button_set_another_image));
                    actionButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onSetImage();
                            }
                        }
                    });
                } else { // APPROVED IMAGE
                    // CONFIGURE VISIBILITY CHECKBOX
                    visibleSwitch.setVisibility(View.VISIBLE);
                    // The switch starts from the visibility stored on the image.
                    visibleSwitch.setChecked(item.getImage().isVisible());
                    visibleSwitch.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (listener != null) {
                                    // Reports the visibility read from the item when the click
                                    // happens, not the switch's checked state. The try block keeps
                                    // an exception from the item or the listener inside this
                                    // handler.
                                    listener.onVisibilityChanged(item.getImage().isVisible());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // CONFIGURE ACTION BUTTON
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setNegative();
                    actionButton.setText(StringUtils.getStringResource(getContext(), R.string.delete_image));
                    actionButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onDeleteImage();
                            }
                        }
                    });
                }
            } else { // NO IMAGE
                // CONFIGURE IMAGE
                noImageText.setVisibility(View.VISIBLE);
                // Clears the drawable so an image from an earlier binding is not left behind the
                // no-image label.
                networkImage.getImageView().setImageDrawable(null);

                // CONFIGURE IMAGE STATUS
                statusView.setVisibility(View.GONE);

                // CONFIGURE VISIBILITY CHECKBOX
                visibleSwitch.setVisibility(View.GONE);
                visibleSwitch.setOnClickListener(null);

                // CONFIGURE ACTION BUTTON
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setPositive();
                actionButton.setText(StringUtils.getStringResource(getContext(), R.string.button_set_image));
                actionButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onSetImage();
                        }
                    }
                });
            }
            // Runs after every branch and overrides the visibility they set; the image and the
            // status view stay visible for users who cannot edit.
            if (!UserPermissions.canEdit()) {
                visibleSwitch.setVisibility(View.GONE);
                actionButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the single listener; handlers read it when clicked, so it may be set before or
     * after bindItem.
     */
    public void setItemImageHelperListener(ItemImageHelperListener listener) {
        this.listener = listener;
    }

    // =================================================================================================================
    // ItemImageHelperListener
    // =================================================================================================================
    public interface ItemImageHelperListener {
        /**
         * onSetImage serves both the empty and the rejected states, and onDeleteImage serves both
         * the pending and the approved states.
         */
        void onSetImage();
        void onVisibilityChanged(final boolean visible);
        void onDeleteImage();
    }
}
