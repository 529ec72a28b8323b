/*
 * Shows the full text of one notice in a WebView, given a serialized NoticeInfo in the "info"
 * extra. Only the notice ID is taken from that extra. GetDataTask fetches the content in the
 * background and renders it in onPostExecute on the UI thread.
 */
package com.jy.qingyang.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.qingyang.R;
import com.jy.qingyang.bean.NoticeInfo;
import com.jy.qingyang.http.GetNoticeInfoContent;

public class NoticeContentActivity extends BaseActivity {
        private WebView webView = null;
        private TextView textView = null;
        private ImageView imageView = null;
        private NoticeInfo info = null;
        private ProgressDialog progressDialog;
        private ImageView icon_back;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_notice_content);
            ((TextView)findViewById(R.id.titie)).setText("最新公告");
            icon_back = (ImageView)findViewById(R.id.icon_back);
            icon_back.setVisibility(View.VISIBLE);
            icon_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NoticeContentActivity.this.finish();
                }
            });
            progressDialog  = ProgressDialog.show(this,"","Loading...",true,false);
            progressDialog .setCanceledOnTouchOutside(true);
            webView = (WebView) findViewById(R.id.webView);
            // This must be read before the task starts, because doInBackground reads the notice ID
            // from this field.
            info = (NoticeInfo) getIntent().getSerializableExtra("info");
            new GetDataTask().execute();
        }

        private class GetDataTask extends AsyncTask<Void, Void, String[]> {
            /**
             * Shadows the activity's info field and holds the fetched notice, while doInBackground
             * names the outer field explicitly to get the ID.
             */
            NoticeInfo info = null;

            @Override
            protected String[] doInBackground(Void... params) {
                info = new GetNoticeInfoContent(NoticeContentActivity.this.info.getNoticeid()).connect();
                // The fetched notice is carried in the info field, so the result array is always
                // null.
                return null;
            }

            @Override
            protected void onPostExecute(String[] result) {
                super.onPostExecute(result);
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
                // If the fetch returns null only the dialog closes, and the WebView stays empty.
                if (info != null) {
                    // The content arrives with its markup entity-escaped; for example "&lt;p&gt;"
                    // becomes "<p>" here so the WebView renders it as HTML.
                    String data = info.getNoticeContent()
                            .replace("&lt;", "<")
                            .replace("&quot;", "\"")
                            .replace("&gt;", ">")
                            .replace("&amp;", "&")
                            .replace("&nbsp;", " ");
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setSupportZoom(true);
                    webView.getSettings().setBuiltInZoomControls(true);
                    webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                    webView.getSettings().setDefaultFontSize(18);
                    webView.getSettings().setDefaultTextEncodingName("utf-8");
                    // The string is loaded as UTF-8 text/html with no base URL.
                    webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                }
            }
        }
    }
