/*
 * Shows the society's notice page in a web view with pull-to-refresh. onCreateView binds the
 * views, creates the preference manager, starts the first load and registers the fragment as the
 * web view listener. Load builds the address from the stored base URL and the society id. The page
 * callbacks switch between the progress bar and the web view and end the refresh spinner, and a
 * page error shows a toast.
 */
package com.Callavo.bms.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;

import im.delight.android.webview.AdvancedWebView;

public class AnnouncementFragment extends Fragment implements AdvancedWebView.Listener {


    @BindView(R.id.noticeWeb)
    AdvancedWebView NoticeWeb;
    @BindView(R.id.pullToRefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.Ps_bar)
    ProgressBar progressBar;


    PreferenceManager preferenceManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_announcement, container, false);
        ButterKnife.bind(this, view);

        preferenceManager = new PreferenceManager(getActivity());
        Load();
        NoticeWeb.setListener(getActivity(), this);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                // Every refresh reloads the full URL; the spinner is stopped only in
                // onPageFinished.
                Load();
            }
        });

        return view;
    }

    public void Load() {
        // The stored baseUrl is joined directly to a path with no leading slash, so it must end
        // with one. The society id goes in as the query parameter.
        NoticeWeb.loadUrl(preferenceManager.getKeyValueString("baseUrl")
                + "apAdmin/noticeForAndroid.php?society_id=" + preferenceManager.getSocietyId());
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // While a page loads, the web view is hidden and only the progress bar shows.
        progressBar.setVisibility(View.VISIBLE);
        NoticeWeb.setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished(String url) {
        // This ends the spinner for both pull-to-refresh and the first load.
        swipeRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        NoticeWeb.setVisibility(View.VISIBLE);

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        // Only a toast is shown; view visibility changes only in onPageStarted and onPageFinished.
        Tools.toast(getActivity(), "Something Wrong ..!!", 2);
    }

    /**
     * Download requests and external page requests are ignored.
     */
    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

}
