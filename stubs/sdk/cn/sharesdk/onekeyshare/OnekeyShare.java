// Stand-in for ShareSDK's OnekeyShare: hands title, text and link to Android's share chooser.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class OnekeyShare {
    private String title, titleUrl, text, imageUrl, url, comment, site, siteUrl;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String s) { title = s; }
    public void setTitleUrl(String s) { titleUrl = s; }
    public void setText(String s) { text = s; }
    public void setImageUrl(String s) { imageUrl = s; }
    public void setUrl(String s) { url = s; }
    public void setComment(String s) { comment = s; }
    public void setSite(String s) { site = s; }
    public void setSiteUrl(String s) { siteUrl = s; }

    /**
     * Only title, text and url reach Android's chooser here; ShareSDK's own panel also uses the
     * image and site fields.
     */
    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text + " " + url);
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
