/*
 * Inflates the help dialog's content: a title row with a white-tinted help icon, a message, and an
 * OK button row, with all text in white. DialogPopup sets the message and title, turns
 * message-only mode on or off, and dismisses itself from the OK click.
 */
package com.galtadex.owner.view.help;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import app.style2.Theme;

import app.util.DrawableUtils;

public class HelpDialogView extends LinearLayout {

    private static final String TAG = HelpDialogView.class.getSimpleName();

    private RelativeLayout titleLayout;
    private TextView title;
    private ImageView helpIcon;
    private TextView message;
    private LinearLayout buttonLayout;
    private TextView okButton;

    /**
     * Null until set, and OK clicks are ignored while it is null.
     */
    private DialogClickListener clickListener;

    public HelpDialogView(Context context) {
        super(context);
        inflate(context, R.layout.help_dialog_view, this);

        titleLayout = (RelativeLayout)findViewById(R.id.titleLayout);
        title = (TextView)findViewById(R.id.titleTV);
        helpIcon = (ImageView)findViewById(R.id.helpIV);
        message = (TextView)findViewById(R.id.messageTV);
        buttonLayout = (LinearLayout)findViewById(R.id.buttonLayout);
        okButton = (TextView)findViewById(R.id.okBTN);

        Theme.applyMediumTypeface(title);
        title.setTextColor(android.graphics.Color.WHITE);

        helpIcon.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.help_question_24), android.graphics.Color.WHITE));

        Theme.applyRegularTypeface(message);
        message.setTextColor(android.graphics.Color.WHITE);

        Theme.applyMediumTypeface(okButton);
        okButton.setTextColor(android.graphics.Color.WHITE);
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onOkClick();
            }
        });
    }

    public void setClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setMessage(String message) {
        this.message.setText(message);
    }

    /**
     * Message-only mode hides the title row and the OK button row with GONE, so they take no space
     * and the dialog shrinks to the message. Turning the mode off shows both again.
     */
    public void setOnlyMessageMode(boolean onlyMessage) {
        if (onlyMessage) {
            this.titleLayout.setVisibility(GONE);
            this.buttonLayout.setVisibility(GONE);
        } else {
            this.titleLayout.setVisibility(VISIBLE);
            this.buttonLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Only changes the text. setOnlyMessageMode(false) is what makes the title row visible.
     */
    public void setTitle(String title) {
        this.title.setText(title);
    }

    public interface DialogClickListener {
        void onOkClick();
    }
}
