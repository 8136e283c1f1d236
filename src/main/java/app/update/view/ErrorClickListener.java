/*
 * Click handler for the error panel. It switches the owning UpdateView to its loading state and,
 * when a listener is set, asks that listener to retry.
 */
package app.update.view;

import android.view.View;

import app.update.ViewCallback;

public class ErrorClickListener implements View.OnClickListener{

    public final UpdateView owner;

    public ErrorClickListener(UpdateView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        //重试
        owner.showLoading();
        // The listener must also implement ViewCallback, or the cast throws ClassCastException.
        if(owner.listener!=null){
            ((ViewCallback)owner.listener).onRetry();
        }
    }
}
