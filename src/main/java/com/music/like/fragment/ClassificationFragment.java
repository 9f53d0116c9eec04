/*
 * Shows a fixed set of song categories as a three-column grid. initView builds an empty adapter
 * and the grid. initData then hands the adapter six entries defined here, each a label with two
 * drawable ids. Both hooks run on every resume, so the adapter and its list are rebuilt each time.
 */
package com.music.like.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.music.like.R;
import com.music.like.adapter.ClassificationAdapter;
import com.music.like.base.BaseFragment;
import com.music.like.bean.Classification;

import java.util.ArrayList;
import java.util.List;

public class ClassificationFragment extends BaseFragment {

    @BindView(R.id.reMen_fenLei_List)
    RecyclerView reMenFenLeiList;
    private ClassificationAdapter classificationAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_classification;
    }

    @Override
    protected void initView() {
        // The adapter starts with no data; its list comes from initData, which BaseFragment calls
        // right after this method.
        classificationAdapter=new ClassificationAdapter(getContext(),null);
        // Span count 3: the six entries fill two full rows, e.g. the fourth entry starts the
        // second row.
        reMenFenLeiList.setLayoutManager(new GridLayoutManager(getContext(),3));
        reMenFenLeiList.setAdapter(classificationAdapter);
    }

    @Override
    protected void initData() {
        List<Classification> classifications=new ArrayList<>();
        classifications.add(new Classification("华语流行", R.drawable.classification1, R.drawable.classification11));
        classifications.add(new Classification("抒情歌曲", R.drawable.classification2, R.drawable.classification22));
        classifications.add(new Classification("网络红歌", R.drawable.classification3, R.drawable.classification33));
        classifications.add(new Classification("怀旧经典", R.drawable.classification4, R.drawable.classification44));
        classifications.add(new Classification("戏剧", R.drawable.classification5, R.drawable.classification55));
        classifications.add(new Classification("原创歌曲", R.drawable.classification6, R.drawable.classification66));
        classificationAdapter.setDatas(classifications);
    }
}
