/*
 * Builds a share card bitmap from a detached view. It inflates a layout, fills in the current
 * account's avatar and nickname and a QR code for the mailbox URL, then converts the view tree to
 * a Bitmap.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import account.SessionManager;

import com.weldalin.pome.R;
import com.weldalin.pome.mvp.model.AdPresenter;
import com.weldalin.pome.util.BitmapSaver;
import com.weldalin.pome.util.QrCodeUtil;

import image.ImageLoader2;

public class ShareCardRenderer {
    public Context context;

    public ShareCardRenderer(Context context) {
        this.context = context;
    }

    public Bitmap render() {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.app_pome_share_card, null);
        ImageView imageView = (ImageView) viewGroup.findViewById(R.id.avatar);
        // The avatar view has layout params from the inflated XML because it is a child of
        // viewGroup, so their width and height set the requested drawable size.
        imageView.setImageDrawable(ImageLoader2.loadDrawableSized(this.context, SessionManager.INSTANCE.currentAccount().avatar, imageView.getLayoutParams().width, imageView.getLayoutParams().height));
        ((TextView) viewGroup.findViewById(R.id.name)).setText(SessionManager.INSTANCE.currentAccount().nickname);
        ((ImageView) viewGroup.findViewById(R.id.qr_code)).setImageBitmap(QrCodeUtil.createQrCode(AdPresenter.INSTANCE.mailboxUrl()));
        return BitmapSaver.fromView(viewGroup, 0, 0, false);
    }
}
