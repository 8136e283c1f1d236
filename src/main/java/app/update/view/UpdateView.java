/*
 * Base for the update screen. It finds the content, error, loading and download panels in the
 * activity and switches which of them is visible. The constructor's initView also fills
 * LoadingView's progress widgets and attaches ErrorClickListener to the error panel, and
 * subclasses supply showLoading.
 */
package app.update.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dispatch.doraemon.R;

public abstract class UpdateView {

    public Activity activity;

    // view
    public View contentView;
    public View errorView;
    public View loadingView;
    public View downloadView;
    public TextView versionText;

    // listener
    public UpdateViewListener listener;

    public UpdateView(Activity activity) {
        this.activity = activity;

        // initView runs before any subclass field initializer or constructor body, so it can rely
        // only on the fields it assigns itself.
        initView();
    }

    protected void initView(){
        // 进度相关的控件属于 LoadingView
        LoadingView loading = (LoadingView) this;
        contentView=activity.findViewById(R.id.container_framelayout);
        errorView= activity.findViewById(R.id.layout_error_content);
        loadingView = activity.findViewById(R.id.layout_loading);
        downloadView = activity.findViewById(R.id.layout_download);
        versionText = activity.findViewById(R.id.tv_version);
        loading.progressText = activity.findViewById(R.id.tv_process);
        loading.progressBar = activity.findViewById(R.id.progress_bar);
        loading.progressBar.setMax(100.0F);
        loading.loadingImage= activity.findViewById(R.id.imgLoading);
        errorView.setOnClickListener(new ErrorClickListener(this));
        versionText.setText("1.0.001");
    }

    public abstract void showLoading();

    public void showError(String msg) {
        // Both state changes lock on contentView, and neither changes anything once content is
        // visible, so a later error cannot replace the content screen.
        synchronized (contentView){
            if(contentView.getVisibility() ==View.VISIBLE){
                return;
            }
            contentView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            downloadView.setVisibility(View.GONE);
        }
    }

    public void showContent() {
        synchronized (contentView){
            if(contentView.getVisibility() ==View.VISIBLE){
                return;
            }
            contentView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            downloadView.setVisibility(View.GONE);
        }
    }

    public static interface UpdateViewListener {

    }

}
