package com.Callavo.bms.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.Callavo.bms.R;

/**
 * Shows the payment receipt page at url in a web view. It is laid over the invoice screen, so its
 * root is opaque and takes the taps.
 */
public class InvoiceFragment extends Fragment {

    String url;

    public InvoiceFragment(String url) {
        this.url = url;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice, container, false);
        WebView invoiceWeb = view.findViewById(R.id.invoiceWeb);
        final ProgressBar progressBar = view.findViewById(R.id.ps_bar);
        invoiceWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        invoiceWeb.loadUrl(url);
        return view;
    }
}
