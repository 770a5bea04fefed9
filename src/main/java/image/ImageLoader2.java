/*
 * Wraps Glide to load images from a String, Uri, File or Integer resource id, either
 * asynchronously into an ImageView or CustomTarget, or synchronously as a Bitmap, Drawable or
 * File. Every path first gets a RequestManager from getManager and then picks a request by the
 * model's runtime type. A null context, a Glide.with failure, or any other model type (null
 * included) ends the call quietly, with no load or a null result. display is the configurable core
 * for views and targets, and loadCircleWithSize and loadCircleInto handle round images. Most other
 * public methods forward to these or to loadFile with fixed settings.
 */
package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import app.file.AppFileManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import task.AsyncTask;

public abstract class ImageLoader2 {

   /**
    * Size 0 means no override, so Glide sizes the request from the view itself.
    */
   public static void loadCircle(Context context, ImageView view, Object any) {
      loadCircleWithSize(context, view, any, 0);
   }

    /** Loads the image cropped to a circle, with a gray circle as placeholder and error image. */
   public static void loadCircleWithSize(Context context, ImageView view, Object any, int sizePx) {
      RequestBuilder task = null;
      // Dispatches on the model's runtime type. An Integer is unboxed and treated as a drawable
      // resource id, and anything else leaves task null, so the method returns below.
      if (any instanceof String)
         task = requestFromString(context, (String) any);
      else if (any instanceof Uri)
         task = requestFromUri(context, (Uri) any);
      else if (any instanceof File)
         task = requestFromFile(context, (File) any);
      else if (any instanceof Integer)
         task = requestFromResId(context, (int) any);
      if (task == null)
         return;
      // On a raw RequestBuilder the option methods return the options supertype, hence the cast
      // back. Placeholder and error share the gray circle, and circleCrop clips the result.
      task = (RequestBuilder) task
          .placeholder(R.drawable.placehold_gray_circle)
                .error(R.drawable.placehold_gray_circle).circleCrop();
      // A nonzero size is applied as a square override, so 96 gives a 96x96 request; 0 keeps
      // Glide's own sizing.
      if (sizePx != 0)
         task.override(sizePx);
      task.into(view);
   }

   public static void loadCircleInto(Context context, CustomTarget target, Object any, int sizePx) {
      // A null model is rejected up front. Otherwise this mirrors loadCircleWithSize, with the
      // same gray circle placeholder and error and circleCrop, but delivers to a CustomTarget
      // instead of a view.
      if (any == null)
         return;
      RequestBuilder task = null;
      if (any instanceof String)
         task = requestFromString(context, (String) any);
      else if (any instanceof Uri)
         task = requestFromUri(context, (Uri) any);
      else if (any instanceof File)
         task = requestFromFile(context, (File) any);
      else if (any instanceof Integer)
         task = requestFromResId(context, (int) any);
      if (task == null)
         return;
      task = (RequestBuilder) task
          .placeholder(R.drawable.placehold_gray_circle)
                .error(R.drawable.placehold_gray_circle).circleCrop();
      if (sizePx != 0)
         task.override(sizePx);
      task.into(target);
   }

   /**
    * Blocks the calling thread until Glide finishes decoding a Bitmap. Returns null when there is
    * no manager, the model type is unsupported, or the load fails or is interrupted.
    */
   public static Bitmap loadBitmap(Context context, Object any) {
      RequestManager manager = getManager(context);
      if (manager == null)
         return null;
      RequestBuilder<Bitmap> task = null;
      if (any instanceof String)
         task = manager.asBitmap().load((String) any);
      else if (any instanceof Uri)
         task = manager.asBitmap().load((Uri) any);
      else if (any instanceof File)
         task = manager.asBitmap().load((File) any);
      else if (any instanceof Integer)
         task = manager.asBitmap().load((int) any);
      if (task == null)
         return null;
      try {
         // submit() without a size asks Glide for the image at its original dimensions.
         FutureTarget<Bitmap> futureTarget = task.submit();
         return futureTarget.get();
      } catch (ExecutionException | InterruptedException e) {
         e.printStackTrace();
         return null;
      }
   }

   public static Drawable loadDrawable(Context context, Object any) {
      return loadDrawableSized(context, any, 0, 0);
   }

   /**
    * Blocking Drawable load with the same null cases as loadBitmap, plus an optional target size.
    */
   public static Drawable loadDrawableSized(Context context, Object any, int widthPxs, int heightPxs) {
      RequestManager manager = getManager(context);
      if (manager == null)
         return null;
      RequestBuilder<Drawable> task = null;
      if (any instanceof String)
         task = manager.asDrawable().load((String) any);
      else if (any instanceof Uri)
         task = manager.asDrawable().load((Uri) any);
      else if (any instanceof File)
         task = manager.asDrawable().load((File) any);
      else if (any instanceof Integer)
         task = manager.asDrawable().load((int) any);
      if (task == null)
         return null;
      try {
         FutureTarget<Drawable> futureTarget;
         // The size is used only when both sides are positive; for example, 200 by 0 falls back to
         // submit() and the original dimensions.
         if (widthPxs > 0 && heightPxs > 0)
            futureTarget = task.submit(widthPxs, heightPxs);
         else
            futureTarget = task.submit();
         return futureTarget.get();
      } catch (ExecutionException | InterruptedException e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Blocking file load without re-encoding: fetchFile with fullConverting false.
    */
   public static File loadFile(Context context, Object any) {
      return fetchFile(context, any, false);
   }

   public static File fetchFile(Context context, Object any, boolean fullConverting) {
      // Full conversion decodes the model through loadBitmap and writes it out as a new PNG in the
      // app cache dir, named ImageLoader_ plus the current time in milliseconds. PNG is lossless,
      // so the quality argument 100 has no effect.
      if (fullConverting) {
         Bitmap bitmap = loadBitmap(context, any);
         if (bitmap == null)
            return null;
         try {
            File file =
                new File(AppFileManager.getAppCacheDir(), "ImageLoader_" + System.currentTimeMillis());
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return file;
         } catch (IOException e) {
            e.printStackTrace();
            return null;
         }
      }
      // Otherwise asFile yields the file Glide provides for the model's original data, keeping its
      // source encoding.
      RequestManager manager = getManager(context);
      if (manager == null)
         return null;
      RequestBuilder<File> task = null;
      if (any instanceof String)
         task = manager.asFile().load((String) any);
      else if (any instanceof Uri)
         task = manager.asFile().load((Uri) any);
      else if (any instanceof File)
         task = manager.asFile().load((File) any);
      else if (any instanceof Integer)
         task = manager.asFile().load((int) any);
      if (task == null)
         return null;
      try {
         FutureTarget<File> futureTarget = task.submit();
         return futureTarget.get();
      } catch (ExecutionException | InterruptedException e) {
         e.printStackTrace();
         return null;
      }
   }

   /** @param fullConvert Full conversion to Bitmap first; or simpler file-to-file conversion */
   public static void fetchFileAsync(Context context, Object any, boolean fullConvert,
                                      ResultCallback callback) {
      // Same two paths as fetchFile, but the result reaches callback instead of being returned. On
      // the full path, the decode and PNG write happen in the AsyncTask's doInBackground. A
      // missing bitmap is thrown as an exception rather than returned, and the onError handler
      // passes null to callback.
      if (fullConvert) {
          (new AsyncTask<File>() {
            @Override
            public File doInBackground() throws IOException {
               Bitmap bitmap = loadBitmap(context, any);
               if (bitmap == null)
                  throw AsyncTask.newException("model no exist");
               File file =
                   new File(AppFileManager.getAppCacheDir(), "ImageLoader_" + System.currentTimeMillis());
               FileOutputStream out = new FileOutputStream(file);
               bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
               out.flush();
               out.close();
               return file;
            }
         })
            .execute(new AsyncTask.AsyncCallback<File>() {
               @Override
               public void onSuccess(File file) {
                  callback.onResult(file);
               }

               @Override
               public void onError(Throwable t, String msg) {
                  callback.onResult(null);
               }
            });
         return;
      }
      // On this path, a missing manager or an unsupported model returns without invoking callback
      // at all. Load failures below, by contrast, deliver null.
      RequestManager manager = getManager(context);
      if (manager == null)
         return;
      RequestBuilder<File> task = null;
      if (any instanceof String)
         task = manager.asFile().load((String) any);
      else if (any instanceof Uri)
         task = manager.asFile().load((Uri) any);
      else if (any instanceof File)
         task = manager.asFile().load((File) any);
      else if (any instanceof Integer)
         task = manager.asFile().load((int) any);
      if (task == null)
         return;
      // load(any) sets the same model again on the asFile builder. The raw CustomTarget has no
      // size, so Glide loads at original size, and onResourceReady casts the resource to File
      // before passing it on.
      task.load(any).into(new CustomTarget() {
         @Override
         public void onLoadCleared(Drawable placeholder) {}

         @Override
         public void onLoadFailed(Drawable errorDrawable) {
            callback.onResult(null);
         }

         @Override
         public void onResourceReady(Object drawable, Transition transition) {
            onFileReady((File) drawable, transition);
         }

         public void onFileReady(File drawable, Transition transition) {
            callback.onResult(drawable);
         }
      });
   }

   /**
    * Each requestFrom helper returns a default Drawable request for its model, or null without a
    * manager. The loaders above add their own options on top.
    */
   public static RequestBuilder requestFromResId(Context context, int resId) {
      RequestManager manager = getManager(context);
      if (manager == null)
         return null;
      return manager.load(resId);
   }

   /** A Drawable request for an image address (null without a RequestManager); BadgeDetailActivity sizes it itself. */
   public static RequestBuilder<android.graphics.drawable.Drawable> buildRequest(Context context, String url) {
      RequestManager manager = getManager(context);
      if (manager == null)
         return null;
      return manager.load(url);
   }

   /** A round avatar into a target (ZoneHomeFragment's name for loadCircleInto). */
   public static void loadAvatarTarget(Context context, CustomTarget target, Object any, int sizePx) {
      loadCircleInto(context, target, any, sizePx);
   }

   public static RequestBuilder requestFromUri(Context context, Uri uri) {
      RequestManager manager = getManager(context);
      if (manager == null)
         return null;
      return manager.load(uri);
   }

   public static RequestBuilder requestFromFile(Context context, File file) {
      RequestManager manager = getManager(context);
      if (manager == null)
         return null;
      return manager.load(file);
   }

   public static RequestBuilder requestFromString(Context context, String val) {
      RequestManager manager = getManager(context);
      if (manager == null)
         return null;
      return manager.load(val);
   }

   /**
    * Builds the request by model type, then optionally adds transforms, placeholder and error
    * images and a size override. It delivers to view when one is given, else to target; with both
    * null, the request is built but into is never called.
    */
   public static void display(Context context, ImageView view, CustomTarget target, Object any,
                               int sizePxWidth, int sizePxHeight, int cornerPaddingDps,
                               boolean useCover, boolean usePlaceholder, boolean useError) {
      RequestBuilder task = null;
      if (any instanceof String)
         task = requestFromString(context, (String) any);
      else if (any instanceof Uri)
         task = requestFromUri(context, (Uri) any);
      else if (any instanceof File)
         task = requestFromFile(context, (File) any);
      else if (any instanceof Integer)
         task = requestFromResId(context, (int) any);
      if (task == null)
         return;

      RequestOptions options;
      // Transforms are added only when asked for. With both useCover and corners, CenterCrop runs
      // first and the cropped image then gets RoundedCorners, whose radius is cornerPaddingDps as
      // given, with no unit conversion.
      if (useCover || cornerPaddingDps > 0) {
         options = new RequestOptions();
         if (useCover && cornerPaddingDps > 0)
            options = options.transform(new CenterCrop(),
                new RoundedCorners(cornerPaddingDps));
         else if (useCover)
            options = options.transform(new CenterCrop());
         else
            options = options.transform(new RoundedCorners(cornerPaddingDps));
         task = task.apply(options);
      }

      // Placeholder and error both use app_image, and each flag works independently.
      if (usePlaceholder)
         task = (RequestBuilder) task.placeholder(R.drawable.app_image);
      if (useError)
         task = (RequestBuilder) task.error(R.drawable.app_image);

      // The override needs both sides nonzero. displayRaw passes Integer.MIN_VALUE, which equals
      // Glide's Target.SIZE_ORIGINAL, so its images load at full size.
      if (sizePxWidth != 0 && sizePxHeight != 0)
         task.override(sizePxWidth, sizePxHeight);
      // dontAnimate turns off transition animation for this load; view takes priority when both
      // view and target are given.
      if (view != null)
         ((RequestBuilder) task.dontAnimate()).into(view);
      else if (target != null)
         ((RequestBuilder) task.dontAnimate()).into(target);
   }

   // DEFAULT UTILS
   /** MyCommentDelegate's name for display with a target (view null): size, corners and the three flags as display takes them. */
   public static void loadInto(Context context, ImageView view, CustomTarget target, Object any, int widthPx, int heightPx,
                               int cornerPaddingDps, boolean useCover, boolean placeholder, boolean error) {
      display(context, view, target, any, widthPx, heightPx, cornerPaddingDps, useCover, placeholder, error);
   }

   /**
    * Default view load: no size override, no transforms, with placeholder and error images on.
    */
   public static void displayDefault(Context context, ImageView view, Object any) {
      display(context, view, null, any, 0, 0, 0, false, true, true);
   }

   /**
    * Like displayDefault with a fixed size, which display applies only when both values are
    * nonzero.
    */
   public static void displaySized(Context context, ImageView view, Object any, int widthPx,
                                   int heightPx) {
      display(context, view, null, any, widthPx, heightPx, 0, false, true, true);
   }

   /**
    * With cornerPadding 0 and useCover false, no transform is added, so this behaves exactly like
    * displayDefault.
    */
   public static void displayRounded(Context context, ImageView view, Object any, int cornerPadding,
                                     boolean useCover) {
      display(context, view, null, any, 0, 0, cornerPadding, useCover, true, true);
   }

   /**
    * Target counterpart of displaySized, with placeholder and error images on.
    */
   public static void loadInto(Context context, CustomTarget target, Object any, int widthPx,
                               int heightPx) {
      display(context, null, target, any, widthPx, heightPx, 0, false, true, true);
   }

   // Other names that callers use for the loads above.
   public static void load(Context context, ImageView view, Object any) {
      // Through displayImage, every view alias forwards to displayDefault, except this class's
      // five-argument load and loadRounded, which forward to displayRounded, and loadAvatar, which
      // forwards to loadCircle.
      displayDefault(context, view, any);
   }

   public static void load(Context context, ImageView view, Object any, int cornerPadding, boolean useCover) {
      displayRounded(context, view, any, cornerPadding, useCover);
   }

   public static void loadImage(Context context, ImageView view, Object any) {
      displayDefault(context, view, any);
   }

   public static void loadPicture(Context context, ImageView view, Object any) {
      displayDefault(context, view, any);
   }

   public static void loadBackground(Context context, ImageView view, Object any) {
      displayDefault(context, view, any);
   }

   /**
    * No size override is set here, so Glide still fits the image to the view rather than loading
    * it at full size.
    */
   public static void loadOriginalImage(Context context, ImageView view, Object any) {
      displayDefault(context, view, any);
   }

   public static void showImage(Context context, ImageView view, Object any) {
      displayDefault(context, view, any);
   }

   public static void displayImage(Context context, ImageView view, Object any) {
      displayDefault(context, view, any);
   }

   public static void loadAvatar(Context context, ImageView view, Object any) {
      loadCircle(context, view, any);
   }

   public static void loadRounded(Context context, ImageView view, Object any, int cornerPadding, boolean useCover) {
      displayRounded(context, view, any, cornerPadding, useCover);
   }

   /**
    * getCachedFile, getLocalFile, resolveFile and downloadFile all call loadFile, so each one
    * blocks and returns Glide's file or null.
    */
   public static File getCachedFile(Context context, Object any) {
      return loadFile(context, any);
   }

   public static File getLocalFile(Context context, Object any) {
      return loadFile(context, any);
   }

   public static File resolveFile(Context context, Object any) {
      return loadFile(context, any);
   }

   public static File downloadFile(Context context, Object any) {
      return loadFile(context, any);
   }

   // RAW UTILS
   public static void displayRaw(Context context, ImageView view, Object any) {
      // Uses no transforms and no placeholder or error image, and loads at original size through
      // the Integer.MIN_VALUE override described in display.
      display(context, view, null, any, Integer.MIN_VALUE, Integer.MIN_VALUE, 0, false, false,
          false);
   }

   /**
    * Returns Glide's manager for the context. A null context, or any exception from Glide.with,
    * becomes null, which the loaders here turn into no load or a null result.
    */
   public static RequestManager getManager(Context context) {
      if (context == null)
         return null;
      try {
         return (Glide.with(context));
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Receives a File on success, or null on a load or conversion failure, from fetchFileAsync.
    */
   public interface ResultCallback {
      void onResult(Object result);
   }
}
