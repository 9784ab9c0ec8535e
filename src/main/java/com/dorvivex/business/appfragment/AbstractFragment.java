/*
 * Serves as the base for the app's fragments: it inflates the subclass layout and binds its views
 * with ButterKnife. It then fetches the Serializable argument stored under the subclass's TAG and
 * passes it to three initView hooks, which run in a fixed order. Last, it asks the listener to
 * build the title bar. The title-bar methods only return defaults for subclasses to override.
 */
package com.dorvivex.business.appfragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Map;

/**
 *
 * 说明：公用的fragment
 */
public abstract class AbstractFragment extends Fragment {
	public static final String TAG = AbstractFragment.class.getName();

	/**
	 * Optional; if it is set before onCreateView runs, initTitleBar is called once all initView
	 * hooks have finished.
	 */
	public FragmentCallActivityListener fragmentCallActivityListener;
	
	public interface FragmentCallActivityListener {
		public void initTitleBar();
	}
	
	public boolean setVisibleTitleBar() {
		return true;
	};
	
	
	
	
	public boolean setVisibleBackButton() {
		return true;
	}
	
	public void setTitleButtOnClick() {
		
	}
	
	public String setRightButtonTitle(View titleButton){
		return null;
		
	}
	
	public String setTitle() {
		return null;
	};
	

	View rootView;

	@Override
	public @Nullable
	View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The subclass's view must exist first, because ButterKnife binds the @BindView fields
		// against this root.
		rootView = onCreateSubView(inflater, container, savedInstanceState);
		
		ButterKnife.bind(this, rootView);
		
		Bundle bundle = getArguments();
		Map<String,Object> map = null;
		Serializable s = null; 
		if(bundle != null){
			Field field;
			// If the concrete class declares no TAG field, the exception is printed and every hook
			// receives null.
			try {
				// the arguments are stored under the subclass's own TAG
				field = this.getClass().getDeclaredField("TAG");
				String taget = field.get(this).toString();
				s = bundle.getSerializable(taget);
				if(s instanceof Map)
					map = (Map<String, Object>) s;
			} catch (Exception e) {
				e.printStackTrace();
			} 
			
			
		}
		// All three overloads are always called in this order, even when map and s are both null;
		// each subclass overrides the one that fits its argument.
		initView(rootView);
		initView(rootView, map);
		initView(rootView, s);
		if(fragmentCallActivityListener != null)
		fragmentCallActivityListener.initTitleBar();
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	abstract View onCreateSubView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	protected  void initView(View view) {

	}
	
	protected void initView(View view,Map<String,Object> map){
		
	}
	

	protected void initView(View view, Object object) {
		
	}

}
