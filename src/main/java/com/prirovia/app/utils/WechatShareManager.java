/*
 * Sends text, image, web page and video share requests to WeChat through the Open SDK. A lazily
 * created singleton holds the context and an IWXAPI registered with APP_ID. Callers build a
 * ShareContent with one of the getShareContent factories and pass it, with a scene value, to
 * shareByWebchat, which dispatches on the content's share way to a private sender. Each sender
 * fills a WXMediaMessage, attaches a thumbnail where one applies, tags the request with a
 * timestamped transaction id and calls sendReq.
 */
package com.prirovia.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prirovia.app.R;
import com.prirovia.app.server.utils.NToast;

import java.io.ByteArrayOutputStream;

public class WechatShareManager {
	/**
	 * Set on the first getInstance call and never replaced afterwards.
	 */
	private static WechatShareManager mInstance;

    /**
     * Context from the first getInstance call. It is used to decode drawable resources and to show
     * toasts.
     */
    private Context mContext;

    /**
     * Application id used both to create mWXApi and to register it.
     */
    private String APP_ID = "YOUR_WECHAT_APP_ID";  // 填应用AppId

	/**
	 * Scene codes handed on to req.scene. In the Open SDK, 0 and 1 match
	 * SendMessageToWX.Req.WXSceneSession and WXSceneTimeline.
	 */
	public static final int WECHAT_SHARE_TYPE_TALK = 0;
	public static final int WECHAT_SHARE_TYPE_FRENDS = 1;
	/**
	 * Share-way codes 1 to 5. Each ShareContent subclass reports one through getShareWay, and
	 * shareByWebchat switches on it.
	 */
	public static final int WECHAT_SHARE_WAY_TEXT = 1;
	public static final int WECHAT_SHARE_WAY_PICTURE = 2;
	public static final int WECHAT_SHARE_WAY_WEBPAGE = 3;
	public static final int WECHAT_SHARE_WAY_VIDEO = 4;
	public static final int WECHAT_SHARE_WAY_URL_PICTURE = 5;

	/**
	 * Created and registered in initWechatShare. Every send goes through it.
	 */
	private IWXAPI mWXApi;

	/**
	 * Creates the instance only on the first call. Contexts passed on later calls are ignored, so
	 * mContext stays the first caller's.
	 */
	public static WechatShareManager getInstance(Context context){
		if(mInstance == null){
			mInstance = new WechatShareManager(context);
		}
		return mInstance;
	}

	private WechatShareManager(Context context){
		mContext = context;
		initWechatShare(mContext);
	}

	/**
	 * Creates the API object only when it is absent, then registers APP_ID. The third createWXAPI
	 * argument, true, asks the SDK to check the app signature.
	 */
	private void initWechatShare(Context context){
		if(mWXApi == null){
			mWXApi = WXAPIFactory.createWXAPI(context, APP_ID, true);
		}
		mWXApi.registerApp(APP_ID);
	}

	/**
	 * Dispatches on the content's share way. scene is passed straight through as the
	 * request scene, for example the WECHAT_SHARE_TYPE_TALK or WECHAT_SHARE_TYPE_FRENDS values. An
	 * unknown way does nothing.
	 */
	public void shareByWebchat(ShareContent shareContent,int scene){
		switch (shareContent.getShareWay()) {
		case WECHAT_SHARE_WAY_TEXT:
			shareText(shareContent,scene);
			break;
		case WECHAT_SHARE_WAY_PICTURE:
			sharePicture(shareContent,scene);
			break;
		case WECHAT_SHARE_WAY_URL_PICTURE:
			shareUrlPicture(shareContent,scene);
			break;
		case WECHAT_SHARE_WAY_WEBPAGE:
			shareWebPage(shareContent,scene);
			break;
		case WECHAT_SHARE_WAY_VIDEO:
			shareVideo(shareContent,scene);
			break;
		default:
			break;
		}
	}

	/**
	 * The content kind chosen through these factories decides which sender shareByWebchat runs.
	 */
	public ShareContent getShareContentText(String content){
		return new ShareContentText(content);
	}

	public ShareContent getShareContentPicture(int pictureResource){
		return new ShareContentPicture(pictureResource);
	}

	/**
	 * Holds a local file path. Its share way is WECHAT_SHARE_WAY_URL_PICTURE, which routes it to
	 * shareUrlPicture, where the file is decoded from disk.
	 */
	public ShareContent getShareContentImagePathPicture(String imagePath){
		return new ShareContentImagePathPicture(imagePath);
	}

	/**
	 * The picture resource becomes the page thumbnail in shareWebPage.
	 */
	public ShareContent getShareContentWebpag(String title,String content,String url,int pictureResource){
		return new ShareContentWebpage(title,content,url,pictureResource);
	}

	public ShareContent getShareContentVideo(String url){
		return new ShareContentVideo(url);
	}

	/**
	 * Common view over the share payloads. Each subclass fills only the getters its sender reads
	 * and returns null, -1 or 0 from the rest.
	 */
	private abstract class ShareContent {
        protected abstract String getContent();
		protected abstract int getPictureResource();
        protected abstract int getShareWay();
        protected abstract String getTitle();
        protected abstract String getURL();
        protected abstract String getFilePath();
	}

	/**
	 * Text payload; shareText reads only getContent.
	 */
	public class ShareContentText extends ShareContent{
		private String content;
		public ShareContentText(String content){
			this.content = content;
		}

		@Override
		protected String getContent() {
			return content;
		}

        @Override
        protected String getFilePath() {
            return null;
        }

        @Override
        protected String getTitle() {
            return null;
        }

        @Override
        protected String getURL() {
            return null;
        }

        @Override
        protected int getPictureResource() {
            return -1;
        }

        @Override
        protected int getShareWay() {
            return WECHAT_SHARE_WAY_TEXT;
        }

	}
	/**
	 * Drawable payload, read by sharePicture through getPictureResource.
	 */
	public class ShareContentPicture extends ShareContent{
		private int pictureResource;
		public ShareContentPicture(int pictureResource){
			this.pictureResource = pictureResource;
		}
		@Override
		protected int getPictureResource() {
			return pictureResource;
		}

        @Override
        protected String getContent() {
            return null;
        }

        @Override
        protected String getFilePath() {
            return null;
        }

        @Override
        protected String getTitle() {
            return null;
        }

        @Override
        protected String getURL() {
            return null;
        }

		@Override
        protected int getShareWay() {
            return WECHAT_SHARE_WAY_PICTURE;
		}
	}

    /**
     * File-path payload, read by shareUrlPicture through getFilePath.
     */
    public class ShareContentImagePathPicture extends ShareContent{
    private String imagePath;
		public ShareContentImagePathPicture(String imagePath){
			this.imagePath = imagePath;
		}

        @Override
        protected String getFilePath() {
            return imagePath;
        }

        @Override
        protected String getContent() {
            return null;
        }

        @Override
        protected int getPictureResource() {
            return 0;
        }

        @Override
        protected int getShareWay() {
            return WECHAT_SHARE_WAY_URL_PICTURE;
        }

        @Override
        protected String getTitle() {
            return null;
        }

        @Override
        protected String getURL() {
            return null;
        }
    }

	/**
	 * Web page payload; shareWebPage reads all four values.
	 */
	public class ShareContentWebpage extends ShareContent{
		private String title;
		private String content;
		private String url;
		private int pictureResource;

		public ShareContentWebpage(String title,String content,String url,int pictureResource){
			super();
			this.title = title;
			this.content = content;
			this.url = url;
			this.pictureResource = pictureResource;
		}

		@Override
		protected String getContent() {
			return content;
		}

		@Override
		protected String getTitle() {
			return title;
		}

		@Override
		protected String getURL() {
			return url;
		}

		@Override
		protected int getPictureResource() {
			return pictureResource;
		}

        @Override
        protected String getFilePath() {
            return null;
        }

        @Override
        protected int getShareWay() {
            return WECHAT_SHARE_WAY_WEBPAGE;
        }

	}

	/**
	 * Video payload with only a URL set, so shareVideo gets a null title and description from it.
	 */
	public class ShareContentVideo extends ShareContent{
		private String url;
		public ShareContentVideo(String url){
			this.url = url;
		}
		@Override
        protected String getURL() {
            return url;
        }

		@Override
        protected String getContent() {
            return null;
        }

        @Override
        protected String getFilePath() {
            return null;
        }

        @Override
        protected int getPictureResource() {
            return -1;
        }

        @Override
        protected int getShareWay() {
            return WECHAT_SHARE_WAY_VIDEO;
		}

        @Override
        protected String getTitle() {
            return null;
		}

	}

	/**
	 * The same string fills both the text object and the message description.
	 */
	private void shareText(ShareContent shareContent,int scene){
        String text = shareContent.getContent();
		WXTextObject textObj = new WXTextObject();
		textObj.text = text;

		WXMediaMessage mediaMessage = new WXMediaMessage();
		mediaMessage.mediaObject = textObj;
		mediaMessage.description = text;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("textshare");
		req.message = mediaMessage;
		req.scene = scene;
		mWXApi.sendReq(req);
	}

	/**
	 * Shares a drawable as a full image plus a scaled thumbnail. The scaled copy is made before
	 * the original is recycled, because a recycled bitmap can no longer be drawn. bmpToByteArray
	 * recycles the thumbnail after encoding it.
	 */
	private void sharePicture(ShareContent shareContent,int scene){
		Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), shareContent.getPictureResource());
		WXImageObject imgObj = new WXImageObject(bmp);

		WXMediaMessage mediaMessage = new WXMediaMessage();
		mediaMessage.mediaObject = imgObj;

		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
		bmp.recycle();
		mediaMessage.thumbData = bmpToByteArray(thumbBmp, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("imgshareappdata");
		req.message = mediaMessage;
		req.scene = scene;
		mWXApi.sendReq(req);
	}

	/**
	 * Side length in pixels of each scaled thumbnail. The aspect ratio is not kept, so a 300x150
	 * source becomes 150x150.
	 */
	private static final int THUMB_SIZE = 150;
	/**
	 * Decodes the file at getFilePath, shrinks it with BitmapUtil.compressImage and shares the
	 * result with a thumbnail. Any exception thrown along the way shows a toast, prints the trace
	 * and skips the send.
	 */
	private void shareUrlPicture(ShareContent shareContent,int scene){
		try {
            Bitmap compressedBitmap = BitmapUtil.compressImage(BitmapFactory.decodeFile(shareContent.getFilePath()),32);
			WXImageObject imgObj = new WXImageObject(compressedBitmap);

			WXMediaMessage mediaMessage = new WXMediaMessage();
			mediaMessage.mediaObject = imgObj;

			Bitmap thumbBmp = Bitmap.createScaledBitmap(compressedBitmap, THUMB_SIZE, THUMB_SIZE, true);
			compressedBitmap.recycle();
			// false leaves the thumbnail bitmap unrecycled after encoding, unlike the other
			// senders.
			mediaMessage.thumbData = bmpToByteArray(thumbBmp, false);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("imgshareappdata");
			req.message = mediaMessage;
			req.scene = scene;
			mWXApi.sendReq(req);
		} catch (Exception e) {
			NToast.showToast(mContext, "图片分享失败",Toast.LENGTH_SHORT);
			e.printStackTrace();
		}
	}

	/**
	 * Encodes the top-left square of bmp as JPEG at quality 100 in RGB_565; the square's side is
	 * the shorter edge. For example, an 800x600 bitmap yields a 600x600 square taken from its left
	 * part. ByteArrayOutputStream.close has no effect, so the loop returns on its first pass. With
	 * needRecycle true, the source is recycled once it has been drawn.
	 */
	public static byte[] bmpToByteArray2(Bitmap bmp, boolean needRecycle) {
		int width;
		int height;
		if (bmp.getHeight() > bmp.getWidth()) {
			width = bmp.getWidth();
			height = bmp.getWidth();
		} else {
			width = bmp.getHeight();
			height = bmp.getHeight();
		}

		Bitmap square = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(square);

		while (true) {
			canvas.drawBitmap(bmp, new Rect(0, 0, width, height),
					new Rect(0, 0, width, height), null);
			if (needRecycle)
				bmp.recycle();
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			square.compress(Bitmap.CompressFormat.JPEG, 100,
					output);
			square.recycle();
			byte[] result = output.toByteArray();
			try {
				output.close();
				return result;
			} catch (Exception e) {
				width = bmp.getHeight();
				height = bmp.getHeight();
			}
		}
	}

	/**
	 * Builds a link share from the content's URL, title and description. The picture resource is
	 * PNG-encoded unscaled as the thumbnail and then recycled. If it decodes to null, a toast is
	 * shown and the request is still sent without thumbData.
	 */
	private void shareWebPage(ShareContent shareContent,int scene){
		WXWebpageObject webPage = new WXWebpageObject();
		webPage.webpageUrl = shareContent.getURL();
		WXMediaMessage msg = new WXMediaMessage(webPage);
		msg.title = shareContent.getTitle();
		msg.description = shareContent.getContent();

		Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), shareContent.getPictureResource());
		if(bmp == null){
			Toast.makeText(mContext,"图片不能为空",Toast.LENGTH_SHORT).show();
		}else{
			msg.thumbData = bmpToByteArray(bmp, true);
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = scene;
		mWXApi.sendReq(req);
	}

	/**
	 * Title and description come from the content. The thumbnail always comes from
	 * R.drawable.menu_icon, scaled to THUMB_SIZE, whatever the content holds.
	 */
	private void shareVideo(ShareContent shareContent,int scene){
		WXVideoObject video = new WXVideoObject();
		video.videoUrl = shareContent.getURL();


		WXMediaMessage msg = new WXMediaMessage(video);
		msg.title = shareContent.getTitle();
		msg.description = shareContent.getContent();

		Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.menu_icon);
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
		// The original can be released once the scaled copy exists; bmpToByteArray then recycles
		// the thumbnail.
		bmp.recycle();
		msg.thumbData = bmpToByteArray(thumbBmp, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("video");
		req.message = msg;
		req.scene = scene;
		mWXApi.sendReq(req);
	}

	/**
	 * Joins the type and the current milliseconds, so "video" at 1234 ms gives "video1234". A null
	 * type gives the bare number.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * PNG-encodes bmp into a byte array. PNG is lossless, so the quality of 100 is ignored. With
	 * needRecycle true, the bitmap is recycled right after compressing and must not be used again.
	 * A failed close is only logged, and the bytes are still returned.
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
