/*
 * Loads a URL image into an ImageView with Picasso and scales it down to a target width while
 * keeping its aspect ratio. The context, view and URL come from the constructor. The optional
 * fallback drawable or bitmap and the StatusListener must be set before an apply overload runs,
 * because the callbacks read these fields when they fire. The instance apply overloads differ in
 * target width: full screen, screen minus some pixels, a percentage of the screen, or unscaled.
 * Each of them stores the bitmap it returns in sourceBitmap, which saveImageToSDCard writes out,
 * so saving only works after a load has been transformed.
 */
package com.brabelor.newslib.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.brabelor.newslib.utilities.MyLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PicassoHelper {

	Context context;

	ImageView imageView;
	String strImageUrl;
	/**
	 * Holds the bitmap last returned by an instance transformation. It stays null until one runs,
	 * and the static applyWithUri never sets it.
	 */
	Bitmap sourceBitmap;
	/**
	 * Used as the error fallback. In the float, no-argument and boolean overloads it is used only
	 * when defaultDrawable is null.
	 */
	Bitmap defaultBitmap;
	/**
	 * Used first as the error fallback by the float, no-argument and boolean overloads, but the
	 * int overload ignores it.
	 */
	Drawable defaultDrawable;
	StatusListener mStatusListener;

	public PicassoHelper(Context context, ImageView imageView, String strImageUrl) {
		this.context = context;
		this.imageView = imageView;
		this.strImageUrl = strImageUrl;
	}

	public PicassoHelper(Context context, ImageView imageView, String strImageUrl, Drawable imageDrawable) {
		this.context = context;
		this.imageView = imageView;
		this.strImageUrl = strImageUrl;
		this.defaultDrawable = imageDrawable;
	}

	public void setDefaultBitmap(Bitmap b) {
		this.defaultBitmap = b;
	}

	public void setStatusListener(StatusListener listener) {
		mStatusListener = listener;
	}

	public void setDefaultDrawable(Drawable drawable) {
		defaultDrawable = drawable;
	}

	/**
	 * The target width is the screen width minus lessWidth pixels. On a 1080-pixel screen with
	 * lessWidth 40 the target is 1040, so a 2000x1000 image becomes 1040x520.
	 */
	public void apply(final int lessWidth) {

		Transformation transformation = new Transformation() {

			@Override
			public Bitmap transform(Bitmap source) {
				// Keeps the bitmap it returns, scaled or not, so saveImageToSDCard can write it
				// later.
				int targetWidth = context.getResources().getDisplayMetrics().widthPixels - lessWidth;

				Bitmap result = source;
				// An image no wider than the target is returned unchanged and is never upscaled.
				// The height is truncated by the int cast.
				if (source.getWidth() > targetWidth) {
					double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
					int targetHeight = (int) (targetWidth * aspectRatio);
					// Passing false for the filter argument scales without bilinear filtering.
					result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
					if (result != source) {
						// Same bitmap is returned if sizes are the same
						source.recycle();
					}
				}

				sourceBitmap = result;
				return result;
			}

			@Override
			public String key() {
				// The key names the target width, so cached results of other widths are not reused.
				return "transformation " + "desiredWidth " + (context.getResources().getDisplayMetrics().widthPixels - lessWidth);
			}
		};

		// When the URL is null or empty, nothing is loaded, the view keeps its current content,
		// and only the listener's onError runs.
		if (strImageUrl != null && !strImageUrl.equals("")) {
			Picasso.with(context).load(strImageUrl).transform(transformation).into(imageView, new Callback() {

				@Override
				public void onSuccess() {
					MyLog.d("PicassoHelper", "ImageLoadSuccess: url=" + strImageUrl);
					if (mStatusListener != null) {
						mStatusListener.onSuccess(imageView);
					}
				}

				@Override
				public void onError() {
					MyLog.d("PicassoHelper", "ImageLoadError: url=" + strImageUrl);
					// This overload falls back to defaultBitmap only.
					if (imageView != null && defaultBitmap != null) {
						imageView.setImageBitmap(defaultBitmap);
					}

					if (mStatusListener != null) {
						mStatusListener.onError(imageView);
					}
				}

			});
		} else if (mStatusListener != null) {
			mStatusListener.onError(imageView);
		}

	}

	/**
	 * Loads a drawable resource scaled to screen width; if that fails, it is loaded untransformed
	 * into the same view.
	 */
	public static void applyWithUri(final Context context, final ImageView imageView, final int resDrawable) {

		// Scales to the full screen width, like apply(), but leaves sourceBitmap untouched because
		// this method is static.
		Transformation transformation = new Transformation() {

			@Override
			public Bitmap transform(Bitmap source) {
				int targetWidth = context.getResources().getDisplayMetrics().widthPixels;

				Bitmap result = source;
				if (source.getWidth() > targetWidth) {
					double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
					int targetHeight = (int) (targetWidth * aspectRatio);
					result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
					if (result != source) {
						// Same bitmap is returned if sizes are the same
						source.recycle();
					}
				}

				return result;
			}

			@Override
			public String key() {
				return "transformation " + "desiredWidth " + context.getResources().getDisplayMetrics().widthPixels;
			}
		};

		Picasso.with(context).load(resDrawable).transform(transformation).into(imageView, new Callback() {
			@Override
			public void onSuccess() {
				MyLog.d("PicassoHelper", "ImageLoadSuccess: resid=" + resDrawable);
			}

			@Override
			public void onError() {
				MyLog.d("PicassoHelper", "ImageLoadError: resid=" + resDrawable);
				// Retries the same resource without the transformation. Failure of this retry has
				// no callback, so it cannot repeat.
				Picasso.with(context).load(resDrawable).into(imageView);
			}
		});
	}

	/**
	 * The target width is percentWidth percent of the screen width, truncated to an int. On a
	 * 1080-pixel screen at 50 the target is 540, so a 1200x900 image becomes 540x405. Values above
	 * 100 set a target wider than the screen.
	 */
	public void apply(final float percentWidth) {

		Transformation transformation = new Transformation() {

			@Override
			public Bitmap transform(Bitmap source) {
				int targetWidth = (int) ((context.getResources().getDisplayMetrics().widthPixels) * percentWidth / 100);

				Bitmap result = source;
				if (source.getWidth() > targetWidth) {
					double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
					int targetHeight = (int) (targetWidth * aspectRatio);
					result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
					if (result != source) {
						// Same bitmap is returned if sizes are the same
						source.recycle();
					}
				}

				sourceBitmap = result;
				return result;
			}

			@Override
			public String key() {
				// The key computes the same truncated width as transform, so percentages that
				// round to the same width share cached results.
				return "transformation " + "desiredWidth " + (int) ((context.getResources().getDisplayMetrics().widthPixels) * percentWidth / 100);
			}
		};

		if (strImageUrl != null && !strImageUrl.equals("")) {
			Picasso.with(context).load(strImageUrl).transform(transformation).into(imageView, new Callback() {

				@Override
				public void onSuccess() {
					MyLog.d("PicassoHelper", "ImageLoadSuccess: url=" + strImageUrl);
					if (mStatusListener != null) {
						mStatusListener.onSuccess(imageView);
					}
				}

				@Override
				public void onError() {
					MyLog.d("PicassoHelper", "ImageLoadError: url=" + strImageUrl);
					
					// defaultDrawable takes precedence, and defaultBitmap is used only when no
					// drawable is set.
					if (imageView != null && defaultDrawable != null) {
						imageView.setImageDrawable(defaultDrawable);
					} else if (imageView != null && defaultBitmap != null) {
						imageView.setImageBitmap(defaultBitmap);
					}

					if (mStatusListener != null) {
						mStatusListener.onError(imageView);
					}
				}

			});
		} else if (mStatusListener != null) {
			mStatusListener.onError(imageView);
		}

	}

	/**
	 * Targets the full screen width, so on a 720-pixel screen a 1440x960 image becomes 720x480.
	 */
	public void apply() {

		Transformation transformation = new Transformation() {

			@Override
			public Bitmap transform(Bitmap source) {
				int targetWidth = context.getResources().getDisplayMetrics().widthPixels;

				Bitmap result = source;
				if (source.getWidth() > targetWidth) {
					double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
					int targetHeight = (int) (targetWidth * aspectRatio);
					result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
					if (result != source) {
						// Same bitmap is returned if sizes are the same
						source.recycle();
					}
				}

				sourceBitmap = result;
				return result;
			}

			@Override
			public String key() {
				return "transformation " + "desiredWidth " + context.getResources().getDisplayMetrics().widthPixels;
			}
		};

		if (strImageUrl != null && !strImageUrl.equals("")) {
			Picasso.with(context).load(strImageUrl).transform(transformation).into(imageView, new Callback() {

				@Override
				public void onSuccess() {
					MyLog.d("PicassoHelper", "ImageLoadSuccess: url=" + strImageUrl);
					if (mStatusListener != null) {
						mStatusListener.onSuccess(imageView);
					}
				}

				@Override
				public void onError() {
					MyLog.d("PicassoHelper", "ImageLoadError: url=" + strImageUrl);
					
					if (imageView != null && defaultDrawable != null) {
						imageView.setImageDrawable(defaultDrawable);
					} else if (imageView != null && defaultBitmap != null) {
						imageView.setImageBitmap(defaultBitmap);
					}

					if (mStatusListener != null) {
						mStatusListener.onError(imageView);
					}
				}

			});
		} else if (mStatusListener != null) {
			mStatusListener.onError(imageView);
		}

	}

	/**
	 * When setAsSource is true, the decoded bitmap is kept at its own size. When it is false, this
	 * behaves like apply().
	 */
	public void apply(final boolean setAsSource) {

		Transformation transformation = new Transformation() {

			@Override
			public Bitmap transform(Bitmap source) {
				int targetWidth = context.getResources().getDisplayMetrics().widthPixels;

				Bitmap result = source;
				if ((!setAsSource) && source.getWidth() > targetWidth) {
					double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
					int targetHeight = (int) (targetWidth * aspectRatio);
					result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
					if (result != source) {
						// Same bitmap is returned if sizes are the same
						source.recycle();
					}
				}

				sourceBitmap = result;
				return result;
			}

			@Override
			public String key() {
				// The key is "source" when unscaled and the screen width otherwise, so scaled and
				// unscaled results are cached separately.
				return "transformation " + "desiredWidth " + (setAsSource ? "source" : "" + context.getResources().getDisplayMetrics().widthPixels);
			}
		};

		if (strImageUrl != null && !strImageUrl.equals("")) {
			Picasso.with(context).load(strImageUrl).transform(transformation).into(imageView, new Callback() {

				@Override
				public void onSuccess() {
					MyLog.d("PicassoHelper", "ImageLoadSuccess: url=" + strImageUrl);
					if (mStatusListener != null) {
						mStatusListener.onSuccess(imageView);
					}
				}

				@Override
				public void onError() {
					MyLog.d("PicassoHelper", "ImageLoadError: url=" + strImageUrl);
					
					if (imageView != null && defaultDrawable != null) {
						imageView.setImageDrawable(defaultDrawable);
					} else if (imageView != null && defaultBitmap != null) {
						imageView.setImageBitmap(defaultBitmap);
					}

					if (mStatusListener != null) {
						mStatusListener.onError(imageView);
					}
				}

			});
		} else if (mStatusListener != null) {
			mStatusListener.onError(imageView);
		}

	}

	/**
	 * Compresses sourceBitmap into memory and writes it to test.jpg at the external storage root,
	 * replacing the file's previous contents. It does nothing when no transformation has run.
	 * Write errors propagate as IOException, and the stream is closed either way.
	 */
	public void saveImageToSDCard() throws IOException {
		if (sourceBitmap != null) {

			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// The quality value 75 is on JPEG's 0 to 100 scale.
			sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 75, bytes);
			File f = new File(Environment.getExternalStorageDirectory() + File.separator + "test.jpg");
			f.createNewFile();
			// write the bytes in file
			FileOutputStream fo = new FileOutputStream(f);
			try {
				fo.write(bytes.toByteArray());
			} finally {
				fo.close();
			}

		}
	}

	/**
	 * Both methods receive the target view. onError also runs right away, with no load attempted,
	 * when the URL is null or empty.
	 */
	public interface StatusListener {
		public void onSuccess(ImageView img);

		public void onError(ImageView img);
	}

}
