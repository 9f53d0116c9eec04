/*
 * Base for the app's fragments: onCreateView inflates the subclass layout and binds its annotated
 * views, and onResume then runs initView followed by initData. These hooks run on every resume
 * rather than once, so subclasses that build adapters or players in them redo that work each time
 * the fragment comes back to the foreground.
 */
package com.music.like.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    protected Unbinder bind;
    private Intent intent;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the view is not attached here; the returned view is what
        // the fragment manager adds.
        View view = inflater.inflate(getLayoutRes(),null);
        bind = ButterKnife.bind(this, view);
        return view;
    }

    protected abstract int getLayoutRes();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void onResume() {
        super.onResume();
        initView();
        initData();
    }


    /**
     * Overload of startActivity that reuses one lazily created Intent and resets only its target
     * class.
     */
    protected void startActivity(Context context, Class clazz) {
        if (intent==null){
            intent = new Intent();
        }
        intent.setClass(context,clazz);
        startActivity(intent);
    }
}
