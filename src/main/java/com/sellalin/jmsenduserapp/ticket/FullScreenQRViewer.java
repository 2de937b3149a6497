/*
 * Displays a code image in an ImageView, either downloaded from a URL or generated locally, with
 * fade animations around a progress spinner. The builder checks the required views and code, and
 * then the constructor picks one path. With a URL, it hands the image to a Fresco controller whose
 * listener fades the view out on submit and back in when the image arrives, and falls back to
 * local generation on failure. Without a URL, it generates a bitmap with CodeGenerator at once and
 * lets taps cycle through the configured formats. Local generation runs on the computation
 * scheduler and delivers to the main thread, where the bitmap is set and faded in, and the spinner
 * is hidden when that fade ends.
 */
package com.sellalin.jmsenduserapp.ticket;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sellalin.jmsenduserapp.utils.CodeGenerator;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.brivemex.common.whitelabel.model.style.WLColors;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class FullScreenQRViewer {
  /**
   * Length of each fade in or fade out in this class, in milliseconds.
   */
  private static final int ANIMATIONS_DURATION_MILLIS = 250;

  private ProgressBar viewLoader;
  private ImageView imageViewCode;
  private final String code;
  @Nullable private String codeURL;
  private final int codeColor;
  private final int backgroundColor;
  /**
   * Formats that tapping cycles through; formatIndex picks the one generateQr uses and starts at
   * the first entry.
   */
  private CodeGenerator.CodeFormat[] formats;
  private int formatIndex = 0;
  private final CodeGenerator codeGenerator;

  private FullScreenQRViewer(FullScreenQRViewerBuilder builder) {
    this.imageViewCode = builder.imageViewCode;
    this.viewLoader = builder.viewLoader;
    this.code = builder.code;
    this.codeURL = builder.codeURL;
    this.codeColor = builder.codeColor;
    this.backgroundColor = builder.backgroundColor;
    this.formats = builder.formats;
    this.codeGenerator = new CodeGenerator();
    // Every field is assigned before this branch because generateQr, which may run right away,
    // reads the code, the colors and the formats.
    if (codeURL != null) {
      ControllerListener<ImageInfo> controllerListener = buildControllerListener();

      // build rejects a URL unless the image view is a SimpleDraweeView, so the cast after
      // building this controller holds.
      DraweeController controller = Fresco.newDraweeControllerBuilder()
          .setControllerListener(controllerListener)
          .setUri(codeURL)
          .build();

      ((SimpleDraweeView) imageViewCode).setController(controller);
    } else {
      generateQr();
      // Format switching is wired only on the local path; a downloaded image gets no tap handler
      // here.
      imageViewCode.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          switchCodeFormat();
        }
      });
    }
  }

  /**
   * Hides the image while Fresco fetches and reveals it once the final image is set; fill-after
   * keeps each fade's end alpha applied after the animation finishes.
   */
  private ControllerListener<ImageInfo> buildControllerListener() {
    return new BaseControllerListener<ImageInfo>() {
        @Override public void onSubmit(String id, Object callerContext) {
          super.onSubmit(id, callerContext);
          // Fade from opaque to transparent; the spinner appears as soon as the fade starts.
          AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
          alphaAnimation.setFillEnabled(true);
          alphaAnimation.setFillAfter(true);
          alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
          alphaAnimation.setDuration(ANIMATIONS_DURATION_MILLIS);
          alphaAnimation.setAnimationListener(new AnimationAdapter() {
            @Override public void onAnimationStart(Animation animation) {
              viewLoader.setVisibility(View.VISIBLE);
            }
          });
          imageViewCode.startAnimation(alphaAnimation);
        }

        @Override
        public void onFinalImageSet(String id, @javax.annotation.Nullable ImageInfo imageInfo,
                                    @javax.annotation.Nullable Animatable animatable) {
          super.onFinalImageSet(id, imageInfo, animatable);
          // The reverse fade brings the image back, and the spinner is removed only once the image
          // is fully visible.
          AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
          alphaAnimation.setFillEnabled(true);
          alphaAnimation.setFillAfter(true);
          alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
          alphaAnimation.setDuration(ANIMATIONS_DURATION_MILLIS);
          alphaAnimation.setAnimationListener(new AnimationAdapter() {
            @Override public void onAnimationEnd(Animation animation) {
              viewLoader.setVisibility(View.GONE);
            }
          });
          imageViewCode.startAnimation(alphaAnimation);
        }

        // A failed download falls back to drawing the code locally from the code string in the
        // current format.
        @Override public void onFailure(String id, Throwable throwable) {
          generateQr();
        }
      };
  }

  /**
   * Current format; switchCodeFormat keeps formatIndex within 0..formats.length-1 by wrapping with
   * modulo.
   */
  @NonNull private CodeGenerator.CodeFormat getCodeFormat() {
    return formats[formatIndex];
  }

  /**
   * Advances to the next format, fades the current image out, and regenerates only when the fade
   * ends, so the new bitmap replaces an already invisible image; generateQr's own fade then brings
   * it back. With three formats, taps move the index 0, 1, 2, 0.
   */
  private void switchCodeFormat() {
    // A single format has nothing to switch to, so no animation or regeneration happens.
    if (formats.length == 1) { return; }
    // The index moves before the fade starts so that generateQr, called at its end, reads the new
    // format.
    formatIndex = (formatIndex + 1) % formats.length;
    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
    alphaAnimation.setFillEnabled(true);
    alphaAnimation.setFillAfter(true);
    alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
    alphaAnimation.setDuration(ANIMATIONS_DURATION_MILLIS);
    alphaAnimation.setAnimationListener(new AnimationAdapter() {
      @Override public void onAnimationStart(Animation animation) {
        viewLoader.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        generateQr();
      }
    });
    imageViewCode.startAnimation(alphaAnimation);
  }

  /**
   * Builds a large code image off the main thread and shows it on the main thread; the subscriber
   * receives either a bitmap or an error.
   */
  private void generateQr() {
    codeGenerator.execute(CodeGenerator.CodeSize.BIG, code, getCodeFormat(), codeColor,
                          backgroundColor)
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BiConsumer<Bitmap, Throwable>() {
          @Override
          public void accept(@io.reactivex.annotations.NonNull Bitmap bitmap,
                             @io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
            // On error the image is cleared and no fade runs on this branch.
            if (throwable != null) {
              imageViewCode.setImageBitmap(null);
            } else {
              imageViewCode.setImageBitmap(bitmap);

              // Fades in from transparent and, with fill-after, ends opaque, replacing the
              // transparent state kept by an earlier fade-out.
              AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
              alphaAnimation.setFillEnabled(true);
              alphaAnimation.setFillAfter(true);
              alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
              alphaAnimation.setDuration(ANIMATIONS_DURATION_MILLIS);
              alphaAnimation.setAnimationListener(new AnimationAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                  viewLoader.setVisibility(View.GONE);
                }
              });
              imageViewCode.startAnimation(alphaAnimation);
            }
          }
        });
  }

  /**
   * Listener base whose callbacks only log, so the anonymous subclasses above override just the
   * callback they need.
   */
  private class AnimationAdapter implements Animation.AnimationListener {
    private final String tag = AnimationAdapter.class.getName();

    @Override public void onAnimationStart(Animation animation) {
      Timber.d("onAnimationStart() called with: animation = [" + animation + "]");
    }

    @Override public void onAnimationEnd(Animation animation) {
      Timber.d("onAnimationEnd() called with: animation = [" + animation + "]");
    }

    @Override public void onAnimationRepeat(Animation animation) {
      Timber.d("onAnimationRepeat() called with: animation = [" + animation + "]");
    }
  }

  /**
   * Collects settings for FullScreenQRViewer; colors default to the white-label primaryDark and
   * light colors, and formats default to QR code alone.
   */
  public static class FullScreenQRViewerBuilder {
    private ProgressBar viewLoader;
    private ImageView imageViewCode;
    private String code;
    @Nullable private String codeURL;
    private Integer codeColor = WLColors.Type.primaryDark.get();
    private Integer backgroundColor = WLColors.Type.light.get();
    private CodeGenerator.CodeFormat[] formats = { CodeGenerator.CodeFormat.QR_CODE };

    public FullScreenQRViewerBuilder setViewLoader(ProgressBar viewLoader) {
      this.viewLoader = viewLoader;
      return this;
    }

    public FullScreenQRViewerBuilder setImageViewCode(ImageView imageViewCode) {
      this.imageViewCode = imageViewCode;
      return this;
    }

    public FullScreenQRViewerBuilder setCode(String code) {
      this.code = code;
      return this;
    }

    public FullScreenQRViewerBuilder setCodeColor(int codeColor) {
      this.codeColor = codeColor;
      return this;
    }

    public FullScreenQRViewerBuilder setCodeURL(@NonNull String codeURL) {
      this.codeURL = codeURL;
      return this;
    }

    public FullScreenQRViewerBuilder setBackgroundColor(int backgroundColor) {
      this.backgroundColor = backgroundColor;
      return this;
    }

    public FullScreenQRViewerBuilder setFormats(@NonNull CodeGenerator.CodeFormat... formats) {
      this.formats = formats;
      return this;
    }

    /**
     * Validates before constructing: the loader, image view and code are required, and a URL also
     * needs a SimpleDraweeView because the viewer loads it through Fresco.
     */
    public FullScreenQRViewer build() throws MissingMandatoryField {
      if (viewLoader == null) {
        throw new MissingMandatoryField("viewLoader is mandatory");
      }
      if (imageViewCode == null) {
        throw new MissingMandatoryField("imageViewCode is mandatory");
      }
      if (code == null) {
        throw new MissingMandatoryField("code is mandatory");
      }

      if (codeURL != null && !(imageViewCode instanceof SimpleDraweeView)) {
        throw new MissingMandatoryField("to display an image by an URL the image view must be an " +
                                            "instance of SimpleDraweeView");
      }
      return new FullScreenQRViewer(this);
    }

    public class MissingMandatoryField extends Exception {
      MissingMandatoryField(String message) {
        super(message);
      }
    }
  }
}
