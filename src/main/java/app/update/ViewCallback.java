/*
 * Update view listener whose retry reloads the main activity's page with a null argument.
 */
package app.update;

import com.daldaro.dispatch.modules.home.MainActivity;

import app.update.view.UpdateView;

public class ViewCallback implements UpdateView.UpdateViewListener {

    public final MainActivity owner;

    public ViewCallback(MainActivity owner) {
        this.owner = owner;
    }

    public void onRetry() {
        owner.loadPage(null);
    }
}
