/*
 * Supplies ViewPager pages that each show one remote image through Universal Image Loader and open
 * a linked address when tapped. The page count comes from the link list, and each page's image
 * comes from the URL list at the same index. A shared progress bar is shown while a page's image
 * loads and hidden when the load finishes or fails.
 */
package jk.meeqat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class ImageAdapter extends PagerAdapter {
	Activity act;
	private List<String> urls;
	private List<String> array;
	private SetGet imgobj,objBean;
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	ViewPager pager;
	ProgressBar pb;

	public ImageAdapter(Activity act, List<String> arrayList,List<String>arrayListurl, ViewPager pager, ProgressBar pb) {
		this.act = act;
		this.pb=pb;
		this.urls = arrayList;
		array = arrayListurl;
		// Each construction calls init on the shared singleton loader with its default
		// configuration.
		imageLoader = ImageLoader.getInstance();
		this.pager = pager;
		imageLoader.init(ImageLoaderConfiguration.createDefault(act));
		// Pages show alarmicon for an empty URI and alarmmute on failure; images are cached on
		// disk, decoded as RGB_565 and faded in over 300 ms.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.alarmicon).showImageOnFail(R.drawable.alarmmute).resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();    }

	@Override
	public int getCount() {
		// Counts the link list, so the URL list must be at least as long for every page to find
		// its image.
		return array.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is the ImageView itself, as returned by instantiateItem.
		return view == ((ImageView) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView imageView = new ImageView(act);
		if(position<array.size()){
			imageLoader.displayImage(urls.get(position),imageView, options,new SimpleImageLoadingListener() {
				public void onLoadingStarted(String imageUri, View view) {
					pb.setVisibility(View.VISIBLE);
				}

				public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
					// Every failure type is handled alike: the progress bar is hidden.
					switch (failReason.getType()) {
						default:
							pb.setVisibility(View.GONE);
							return;
					}
				}
				public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
					pb.setVisibility(View.GONE);
				}
			});
		}
		imageView.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if (Utils.isNetworkAvailable(act)) {
					// An empty link makes the tap do nothing; otherwise the text is opened as a
					// URI with ACTION_VIEW.
					if(!array.get(position).isEmpty()) {
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(array.get(position)));
						act.startActivity(i);
					}
				}else {
					Toast.makeText(act,"No internet connection available", Toast.LENGTH_SHORT).show();
				}
			}

		});
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		((ViewPager) container).addView(imageView, 0);
		return imageView;
	}
	/**
	 * Removes the same ImageView that instantiateItem added and returned as the key.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((ImageView) object);
	}
}
