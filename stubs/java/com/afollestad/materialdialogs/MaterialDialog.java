// Stand-in for MaterialDialog and its builder, as an android.app.AlertDialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Unlike the library, where MaterialDialog extends Dialog through its own base class, this is an
 * AlertDialog, and there is no onNegative callback.
 */
public class MaterialDialog extends AlertDialog {
    protected MaterialDialog(Builder b) {
        super(b.context);
        setMessage(b.content);
        setButton(BUTTON_POSITIVE, b.positiveText, (d, w) -> { if (b.onPositive != null) b.onPositive.onClick(this, DialogAction.POSITIVE); });
        setButton(BUTTON_NEGATIVE, b.negativeText, (d, w) -> dismiss());
    }

    public static class Builder {
        private final Context context;
        private CharSequence content, positiveText, negativeText;
        private SingleButtonCallback onPositive;
        public Builder(Context context) { this.context = context; }
        public Builder content(CharSequence content) { this.content = content; return this; }
        public Builder positiveText(CharSequence text) { positiveText = text; return this; }
        public Builder negativeText(CharSequence text) { negativeText = text; return this; }
        public Builder onPositive(SingleButtonCallback callback) { onPositive = callback; return this; }
        public MaterialDialog build() { return new MaterialDialog(this); }
    }

    public interface SingleButtonCallback { void onClick(MaterialDialog dialog, DialogAction which); }
}
