/*
 * onCreate builds the Facebook callback manager and share dialog, and decodes a downscaled copy of
 * the saved file into the content of the Facebook ShareButton. It then prepares an interstitial,
 * binds the views, shows a rating dialog and replaces the Facebook and Instagram listeners. This
 * leaves onClick with home, back and WhatsApp. Home goes to MainActivity in a cleared task, or
 * shows a loaded interstitial whose close listener does the same navigation. WhatsApp and
 * Instagram share the saved file by its path, while Facebook shares the decoded bitmap.
 */
package com.garderia.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareButton;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.garderia.R;
import com.garderia.rating.RatingDialogBuilder;
import com.garderia.utils.AppData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen shown after an edit is saved. It previews the edited bitmap and shares the saved file to
 * WhatsApp, Instagram or Facebook. Both the image and its path are read from static fields of
 * ImageEditingActivity, so they must be set before this screen starts.
 */
public class ShareActivity extends Activity implements View.OnClickListener  {
	/**
	 * Registered with callbackManager and shareCallback in onCreate.
	 */
	ShareDialog shareDialog;
	/**
	 * Only logs the outcome. It is called only because onActivityResult forwards results to
	 * callbackManager.
	 */
	private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
	    @Override
	    public void onCancel() {
	      Log.v(TAG, "Sharing cancelled");
	    }

	    @Override
	    public void onError(FacebookException error) {
	      Log.v(TAG, error.getMessage());
	    }

	    @Override
	    public void onSuccess(Sharer.Result result) {
	      Log.v(TAG, "Successfully posted");
	    }
	  };
	/**
	 * Declared after shareCallback, but that callback reads TAG only when a share finishes, long
	 * after the field initializers have run.
	 */
	private String TAG="ShareActivity";
	private ArrayList<String> imagePaths=new ArrayList<String>();
	private ArrayList<String> selectedPaths=new ArrayList<String>();
	private ArrayList<String> savedPaths=new ArrayList<String>();
	private ImageView backButton,finalImage,homeButton;
	private TextView pathText;
	private ImageView facebookButton,instagramButton;
	private CallbackManager callbackManager;
	/**
	 * Rounds down to a power of two, never below 1. For example 3.7 gives 3 and then 2, 4.0 gives
	 * 4, and 0.5 gives 0 and then 1.
	 */
	private static int computeSampleSize(double scaleFactor) {

		int roundedDown = (int) Math.floor(scaleFactor);

		// highestOneBit keeps only the top set bit, so 6 (binary 110) becomes 4, and 7 also
		// becomes 4.
		int value = Integer.highestOneBit(roundedDown);

		return value == 0 ? 1 : value;
	}
	private ImageView whatsappButton;
	private InterstitialAd interstitialAd;

	private void loadAd()
	{
		// Each call builds a new request, and isLoaded stays false until that load completes.
		AdRequest adRequest=new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
		interstitialAd.loadAd(adRequest);
	}
	/**
	 * True when at least one installed activity can handle the intent.
	 */
	public static boolean isIntentAvailable(Context context, Intent intent) {
		final PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> list =
				packageManager.queryIntentActivities(intent, 0);
		// Flags 0 queries all matching activities without extra filters. An empty list means
		// startActivity would find no target.
		return list.size() > 0;
	}
	/**
	 * Installed means PackageManager knows the package; NameNotFoundException is the "not
	 * installed" signal.
	 */
	private boolean isPackageInstalled(String packagename)
	{
		PackageManager packageManager = getPackageManager();
		try
		{
			// The returned info is not used; only whether the call throws matters.
			packageManager.getPackageInfo(packagename,PackageManager.GET_ACTIVITIES);
			return true;
		}
		catch(PackageManager.NameNotFoundException exception)
		{
			return false;
		}
	}
	/**
	 * Must run after setContentView and before onCreate sets its own Facebook and Instagram
	 * listeners. Those replace the "this" listeners registered here.
	 */
	private void bindViews() {
		backButton = (ImageView)findViewById(R.id.ic_back);
		backButton.setOnClickListener(this);
		finalImage=(ImageView)findViewById(R.id.finalimg);
		// The edited bitmap is shown at full size, unlike the scaled copy built for Facebook.
		finalImage.setImageBitmap(ImageEditingActivity.editedBitmap);
		pathText=(TextView)findViewById(R.id.ic_path);
		// The path label shows the absolute path of the saved JPEG.
		pathText.setText(ImageEditingActivity.savedImagePath);
		homeButton=(ImageView)findViewById(R.id.home);
		homeButton.setOnClickListener(this);
		whatsappButton=(ImageView)findViewById(R.id.iv_whatsapp);
		whatsappButton.setOnClickListener(this);
		instagramButton=(ImageView)findViewById(R.id.iv_instagram);
		instagramButton.setOnClickListener(this);
		facebookButton=(ImageView)findViewById(R.id.iv_facebook);
		facebookButton.setOnClickListener(this);


	}
	/**
	 * Decodes the image scaled so its longer side is near 468 px. Returns null when the header
	 * cannot be decoded.
	 */
	public Bitmap loadScaledBitmap(Uri uri) throws IOException {

		// The URI comes from Uri.fromFile in onCreate, so the content resolver opens the saved
		// file directly.
		InputStream input = this.getContentResolver().openInputStream(uri);

		BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
		boundsOptions.inJustDecodeBounds = true;
		boundsOptions.inDither = true;
		boundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// With inJustDecodeBounds only the size is read and no bitmap is returned.
		BitmapFactory.decodeStream(input, null, boundsOptions);
		input.close();

		// BitmapFactory reports -1 dimensions when the stream is not a decodable image.
		if ((boundsOptions.outWidth == -1)
				|| (boundsOptions.outHeight == -1)) {
			return null;
		}

		// Takes the longer side, so a 1200 by 1600 image gives 1600. A square 468 by 468 image
		// gives 468 and keeps the ratio at 1.0.
		int originalSize = (boundsOptions.outHeight > boundsOptions.outWidth) ? boundsOptions.outHeight
				: boundsOptions.outWidth;

		// Integer division happens before the conversion to double. A 2000 px side gives 4, and
		// 1400 px gives 2, not 2.99. Anything up to 468 keeps full size.
		double ratio = (originalSize > 468) ? (originalSize / 468)
				: 1.0;

		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		// Worked through: 1600 / 468 is 3, computeSampleSize turns 3.0 into 2, and the 1200 by
		// 1600 image decodes at 600 by 800.
		bitmapOptions.inSampleSize = computeSampleSize(ratio);
		bitmapOptions.inDither = true;
		bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;



		// The stream is reopened because the bounds pass has already consumed the first one.
		input = this.getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
		// The second stream is closed here, and the caller gets null if this decode fails.
		input.close();
		return bitmap;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intentData) {

		super.onActivityResult(requestCode, resultCode, intentData);


		// Without this forwarding, the Facebook share dialog never reports back to shareCallback.
		callbackManager.onActivityResult(requestCode, resultCode, intentData);

	}



	@SuppressLint("WrongConstant")
	@Override
	public void onClick(View view) {

		// iv_facebook and iv_instagram have no case here, so a click routed to this method would
		// reach default.
		switch (view.getId()) {
			case R.id.home:

				// When no interstitial is loaded yet, home goes straight to MainActivity.
				if(!interstitialAd.isLoaded())
				{
					Intent i = new Intent(ShareActivity.this, MainActivity.class);
					// NEW_TASK with CLEAR_TASK empties the task so the main activity becomes its
					// only entry.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					i.putExtra("ToHome", true);
					startActivity(i);
					finish();
					break;
				}
				else
				{
					// The navigation to MainActivity then happens in the ad's onAdClosed.
					interstitialAd.show();
				}

			// The home case's else branch has no break, so it continues into this case and
			// finishes the activity.
			case R.id.ic_back:
				// ImageEditingActivity did not finish when it started this screen, so back returns
				// to the editor.
				finish();
				break;


			case R.id.iv_whatsapp:

				// The path is parsed as is, with no file: scheme, unlike the Instagram handler
				// below.
				Uri imageUri = Uri.parse(ImageEditingActivity.savedImagePath );
				PackageManager pm = getPackageManager();
				try {
					Intent waIntent = new Intent(Intent.ACTION_SEND);
					waIntent.setType("image/*");
					// Throws NameNotFoundException when WhatsApp is absent, which jumps to the
					// "not installed" toast.
					pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
					// Reached only when the lookup above did not throw.
					waIntent.setPackage("com.whatsapp");

					waIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
					// AppData supplies the title and creator text sent with the image.
					waIntent.putExtra(Intent.EXTRA_TEXT, AppData.appTitle+" Create By : "+AppData.createdBy);
					// setPackage limits resolution to WhatsApp, so this fails if that package has
					// no matching activity.
					if (isIntentAvailable(this, waIntent)) {
						// The chooser is shown even though setPackage already limits the targets
						// to WhatsApp.
						startActivity(Intent.createChooser(waIntent,"Share Image using"));
					}
					else
					{
						Toast.makeText(this,"Can not Share",Toast.LENGTH_SHORT).show();
					}
				} catch (PackageManager.NameNotFoundException e) {
					Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			default:
				break;
		}



	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dfgactivity_dfgshare);
		// Final so the Facebook listener below can click it.
		final ShareButton shareButton = (ShareButton)findViewById(R.id.fb_share_button);

		// The callback manager must exist before it is registered with the share dialog on the
		// next lines.
		callbackManager =CallbackManager.Factory.create();

		// The dialog is tied to this activity, and its results come back through onActivityResult.
		shareDialog = new ShareDialog(this);

		shareDialog.registerCallback(callbackManager,shareCallback);

		// savedImagePath must be set before this screen starts, because new File throws
		// NullPointerException for a null path.
		File imageFile=new File(ImageEditingActivity.savedImagePath);
		Uri photoUri= Uri.fromFile(imageFile);
		Bitmap bitmap = null;
		try {
			// On IOException, or on an undecodable file, the bitmap stays null and the share
			// content below is still built with it.
			bitmap = loadScaledBitmap(photoUri);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The caption and the user-generated flag are sent with the downscaled bitmap, not with
		// the saved file.
		SharePhoto content = new SharePhoto.Builder()
				.setBitmap(bitmap).setCaption("#https://play.google.com/store/apps/details?id=com.garderia").
						setUserGenerated(true).build();

		SharePhotoContent shareContent = new SharePhotoContent.Builder().addPhoto(content).build();
		// The ShareButton holds this content. facebookButton triggers it through performClick
		// instead of building content on each click.
		shareButton.setShareContent(shareContent);


		//InterstitiaL
		interstitialAd = new InterstitialAd(ShareActivity.this);
		// Uses the same ad unit string resource as the crop and creations screens.
		interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void a() {
			}

			@SuppressLint("WrongConstant")
			@Override
			public void onAdClosed() {
				// Same navigation as the home button: clear the task and open the main screen.
				Intent i = new Intent(ShareActivity.this, MainActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.putExtra("ToHome", true);
				startActivity(i);
				finish();
				loadAd();

			}
		});
		// A home tap before this load completes finds isLoaded false and navigates without an ad.
		loadAd();
		// Must precede the listener setup below, which dereferences views assigned in bindViews.
		bindViews();
		// Shown each time this screen is created, starting at three stars. Feedback is only
		// logged.
		new RatingDialogBuilder(ShareActivity.this)
				.setDefaultRating(3.0F)
				.setStarColor(R.color.colorAccent)
				.setListener(new RatingDialogBuilder.FeedbackListener() {
					@Override
					public void onFeedback(String s) {
						Log.i(TAG, "Feedback:" + s);
					}
				})
				.build().show();

		// Overrides the listener bindViews attached, so the switch in onClick never handles
		// iv_facebook.
		facebookButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The check is by package name alone, and the ShareButton click is skipped when
				// that package is absent.
				if(isPackageInstalled("com.facebook.katana"))
				{
					// Clicks the Facebook ShareButton, which opens the share UI with the content
					// set in onCreate.
					shareButton.performClick();
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Facebook is not install", Toast.LENGTH_SHORT).show();
				}
			}
		});

		instagramButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				File file = new File(ImageEditingActivity.savedImagePath);
				// A file: URI built from the absolute path of the saved image.
				Uri uri = Uri.parse("file://" + file.getAbsolutePath());
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM, uri);

				// Restricts the share to Instagram; no installed check is made here, unlike
				// Facebook and WhatsApp.
				share.setPackage("com.instagram.android");
				startActivity(share);
			}
		});
	}



}
