/*
 * UpdateView whose showLoading hides the content, error and download panels, shows the loading
 * panel and sets the version text to a loading message.
 */
package app.update.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaro.dispatch.utils.MyProgressBar;

public class LoadingView extends UpdateView{

    public LoadingView(Activity activity){
        super(activity);
    }

    @Override
    public void showLoading() {
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        downloadView.setVisibility(View.GONE);
        versionText.setText("数据加载中...");
    }

    /**
     * These fields are assigned by UpdateView.initView during the super constructor. They must
     * stay without initializers, because an initializer would overwrite them after super returns.
     */
    public MyProgressBar progressBar;
    public TextView progressText;
    public ImageView loadingImage;
}
