package com.dalvevel.smart.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Checks for a newer version of the app. checkUpdate() fetches the XML at the given URL off the
 * main thread; the file reads
 * <pre>
 * &lt;update&gt;
 *     &lt;version&gt;2&lt;/version&gt;           (version code, compared with the app's versionCode)
 *     &lt;name&gt;1.1&lt;/name&gt;                (version name shown to the user)
 *     &lt;url&gt;http://host/app.apk&lt;/url&gt;   (download address)
 * &lt;/update&gt;
 * </pre>
 * When the version is higher than the installed one, a dialog offers the update and its 更新
 * button opens the download URL in the browser. Otherwise, or when fetching or reading fails,
 * nothing is shown.
 */
public class AppUpdateManager {

    private final Context context;
    private final String url;

    public AppUpdateManager(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public void checkUpdate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String[] update = fetch();
                    int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    if (Integer.parseInt(update[0].trim()) > installed && update[2] != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                showDialog(update[1], update[2]);
                            }
                        });
                    }
                } catch (Exception e) {
                    // no update information: stay silent
                }
            }
        }).start();
    }

    /** Returns the texts of version, name and url. */
    private String[] fetch() throws Exception {
        String[] update = new String[3];
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            InputStream in = connection.getInputStream();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("version".equals(tag)) {
                        update[0] = parser.nextText();
                    } else if ("name".equals(tag)) {
                        update[1] = parser.nextText();
                    } else if ("url".equals(tag)) {
                        update[2] = parser.nextText().trim();
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
        return update;
    }

    private void showDialog(String name, final String downloadUrl) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("新版本 " + (name == null ? "" : name.trim()) + " 已发布，是否更新？")
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
