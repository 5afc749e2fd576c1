/*
 * Shows a non-cancelable dialog that renders text as a 350×350 QR code with no margin, built by
 * the nested Builder in one of two modes. In the create() mode, showQrImageView() starts a
 * main-looper Handler loop that switches once a second between a bind-token code and a 4G settings
 * code. The close button must call removeMessage() to end that loop, and it also notifies an
 * optional TestDeviceQrCodeDialogListener. In the showDeviceIdCreate() mode, the builder's string
 * is encoded once and nothing loops.
 */
package com.aldevia.trailcamgo.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.aldevia.trailcamgo.R;

import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Map;

public class TestDeviceQrCodeDialog extends Dialog {
    public TestDeviceQrCodeDialog(Context context) {
        super(context);
    }

    public TestDeviceQrCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The only message id; handleMsg ignores any other what value, and removeMessage clears only
     * this one.
     */
    private final int MSG_ID_SHOW_QR_CODE = 0;
    /**
     * Bound to the main looper, so handleMsg and the ImageView update run on the UI thread
     * whichever thread posts.
     */
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());

    /**
     * 0 means the next tick shows the bind token, 1 means it shows the 4G settings; handleMsg
     * flips it on each tick.
     */
    private int mDispIndex = 0;
    private String m4GApn = "APNS";
    private String m4GUserName = "admin";
    private String m4GPassword = "password";
    private int m4GAuthMethod = 0;
    private String mBindToken = "ABCDEFG";
    private ImageView mIvQrCode;

    /**
     * Holds the dialog through a WeakReference so queued delayed messages don't keep it reachable;
     * once it is collected, messages are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<TestDeviceQrCodeDialog> reference;

        MyHandler(TestDeviceQrCodeDialog dialog, Looper looper) {
            super(looper);
            this.reference = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            TestDeviceQrCodeDialog dialog = reference.get();
            if (dialog != null) {
                dialog.handleMsg(msg);
            }
        }
    }

    /**
     * Each tick builds one payload, encodes it and reposts itself, so the display runs token,
     * settings, token, and so on at 1000 ms steps until removeMessage() clears the queue.
     */
    private void handleMsg(Message msg) {
        if (msg.what == MSG_ID_SHOW_QR_CODE) {
            String qrStr = "";

            // Alternate between the bind token code and the 4G settings code
            if(mDispIndex == 0) {
                // Payload is "#" followed by the token, e.g. token "ABC" gives "#ABC".
                qrStr = "#" + mBindToken;
                mDispIndex = 1;
            } else {
                // Fields are joined with "$" and the auth method is written as a decimal int, e.g.
                // APN "a", user "u", password "p", method 2 gives "$a$u$p$2".
                qrStr = "$" + m4GApn + "$" + m4GUserName
                        + "$" + m4GPassword + "$" + m4GAuthMethod;
                mDispIndex = 0;
            }

            // Both branches prefix a marker character, so this test passes on every tick.
            if(!TextUtils.isEmpty(qrStr)) {
                Log.d("WU", "qrStr is " + qrStr);

                MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
                BitMatrix bitMatrix;
                try {
                    // Create the enum map for the encoding hints
                    Map<EncodeHintType, Object> encodingHints = new EnumMap<>(EncodeHintType.class);

                    // Set the desired margin value in the encoding hints
                    encodingHints.put(EncodeHintType.MARGIN, 0);
                    //generating qr code in bitmatrix type
                    bitMatrix = multiFormatWriter.encode(qrStr,
                            BarcodeFormat.QR_CODE, 350, 350, encodingHints);

                    //converting bitmatrix to bitmap
                    BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                    Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);

                    //displaying bitmap in image view
                    mIvQrCode.setImageBitmap(bitmap);
                } catch (WriterException e) {
                    // On failure the image keeps its previous bitmap, and the repost below still
                    // runs because it sits outside the try.
                    Log.e("xiao", "Generate QR code failed");
                }
            }
            // Reposts unconditionally, which is why closing has to remove pending messages or the
            // loop keeps running on the main looper.
            mHandler.sendEmptyMessageDelayed(MSG_ID_SHOW_QR_CODE, 1000);
        }

    }

    public static class Builder {
        private final Context context;
        private String mQrCode;
        public TestDeviceQrCodeDialogListener listener;

        public Builder(Context context, String qrCode) {
            this.context = context;
            this.mQrCode = qrCode;
        }

        public Builder setListener(TestDeviceQrCodeDialogListener listener) {
            this.listener = listener;
            return this;
        }
        /**
         * Creates the dialog that keeps switching between the bind token
         * and the 4G settings QR codes.
         */
        public TestDeviceQrCodeDialog create() {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_test_device_orcode_layout, null);
            TestDeviceQrCodeDialog loadingDialog = new TestDeviceQrCodeDialog(context, R.style.BaseDialogStyle);
            loadingDialog.setContentView(view);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            // Must come after setContentView because showQrImageView looks the image view up in
            // the dialog's content; it also queues the first tick, which draws the token code.
            loadingDialog.showQrImageView();
            TextView tvTitle = view.findViewById(R.id.tv_title_content);
            View ivClose = view.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops the one-second loop before dismissing, since dismissing alone leaves
                    // the reposting message queued.
                    loadingDialog.removeMessage();
                    loadingDialog.dismiss();
                    if (listener != null) {
                        listener.OnClose();
                    }
                }
            });
            // In this mode the builder string is only the title; the QR payloads come from the
            // dialog's own fields.
            tvTitle.setText(mQrCode);
            return loadingDialog;
        }

        /**
         * Creates a dialog that shows the given code as a QR code.
         */
        public TestDeviceQrCodeDialog showDeviceIdCreate() {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_test_device_orcode_layout, null);
            TestDeviceQrCodeDialog loadingDialog = new TestDeviceQrCodeDialog(context, R.style.BaseDialogStyle);
            loadingDialog.setContentView(view);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);

            TextView tvTitle = view.findViewById(R.id.tv_title_content);
            View ivClose = view.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close only dismisses here; the listener is not called and no loop was
                    // started.
                    loadingDialog.dismiss();
                }
            });
            ImageView imageView = view.findViewById(R.id.iv_qr);
            //tv_title_content
            tvTitle.setText(mQrCode);
            // With a null or empty string the image view keeps whatever the layout gives it.
            if(!TextUtils.isEmpty(mQrCode)) {
                MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
                BitMatrix bitMatrix;
                try {
                    // Create the enum map for the encoding hints
                    Map<EncodeHintType, Object> encodingHints = new EnumMap<>(EncodeHintType.class);

                    // Set the desired margin value in the encoding hints
                    encodingHints.put(EncodeHintType.MARGIN, 0);
                    //generating qr code in bitmatrix type
                    bitMatrix = multiFormatWriter.encode(mQrCode,
                            BarcodeFormat.QR_CODE, 350, 350, encodingHints);

                    //converting bitmatrix to bitmap
                    BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                    Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);

                    //displaying bitmap in image view
                    imageView.setImageBitmap(bitmap);
                } catch (WriterException e) {
                    Log.e("xiao", "Generate QR code failed");
                }
            }
            return loadingDialog;
        }
    }

    /**
     * Must run after setContentView; calling it twice queues two independent self-reposting chains
     * that each flip mDispIndex.
     */
    public void showQrImageView() {
        mIvQrCode = findViewById(R.id.iv_qr);
        mHandler.sendEmptyMessage(MSG_ID_SHOW_QR_CODE);
    }
    /**
     * Ticks run on the main looper, so a call made on the main thread cannot fall between a tick
     * and its repost.
     */
    public void removeMessage() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_ID_SHOW_QR_CODE);
        }
    }
}
