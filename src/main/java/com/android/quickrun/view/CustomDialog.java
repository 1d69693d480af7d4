/*
 * Builds a two-button confirm dialog: the Builder collects the title, message, button labels and
 * listeners, and create() inflates the fixed layout, fills in the texts and wires both buttons.
 * Setters return the builder so calls can chain, and nothing is read until create(), so setter
 * order doesn't matter and a repeated setter replaces the earlier value. A click calls the
 * button's listener with the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE; this code does not
 * dismiss the dialog itself, so a listener must do that if it is wanted.
 */
package com.android.quickrun.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.quickrunss.R;

/**
 * A confirm dialog with a title, a message and two buttons, made by its Builder.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public CustomDialog create() {
			// The content view must be set before the findViewById lookups below, which search
			// this layout.
			CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
			dialog.setContentView(R.layout.dialog_normal_layout);
			((TextView) dialog.findViewById(R.id.title)).setText(title);
			((TextView) dialog.findViewById(R.id.message)).setText(message);
			setButton(dialog, R.id.positiveButton, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
			setButton(dialog, R.id.negativeButton, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		/**
		 * Each button passes its own which value, so one listener can serve both. Listeners are
		 * captured when create() runs, so later builder changes don't reach a dialog that is
		 * already built.
		 */
		private void setButton(final CustomDialog dialog, int id, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			Button button = (Button) dialog.findViewById(id);
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onClick(dialog, which);
				}
			});
		}
	}
}
