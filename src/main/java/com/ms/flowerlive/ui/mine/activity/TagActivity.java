/*
 * Lets the user pick up to maxNum tags from a caller-supplied array and returns the picks as one
 * comma-joined string under "selectedTags". start packs the extras. initView reads them, turns the
 * previously chosen tags into positions and feeds them to a TagAdapter on the TagFlowLayout. The
 * save button reads the selected positions back and maps them to tag strings. getSelectedPositions
 * has to run before the adapter is built, because it is what fills allTags.
 */
package com.ms.flowerlive.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ms.flowerlive.R;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.widget.flowlayout.FlowLayout;
import com.ms.flowerlive.widget.flowlayout.TagAdapter;
import com.ms.flowerlive.widget.flowlayout.TagFlowLayout;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 个性标签
 */

public class TagActivity extends SimpleActivity {
    public static final String TAG = "TagActivity";

    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.flowLayout)
    TagFlowLayout mFlowLayout;

    /** 全部标签列表
     */
    private List<String> allTags;
    /** 选中的标签
     */
    private List<String> selectedTags;
    /**
     * Previously chosen tags as a single string, turned into a list by DateUtils.splitToList
     * inside getSelectedPositions.
     */
    private String currentTags;
    private String[] tags;
    private String title;

    /**
     * 标签可选择数量
     */
    private int maxNum;
    private TagAdapter<String> tagAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_ability;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        currentTags = intent.getStringExtra("currentTags");
        tags = intent.getStringArrayExtra("tags");
        title = intent.getStringExtra("title");
        // Falls back to 5 when the "maxNum" extra is absent; start always supplies it from its
        // limit argument.
        maxNum = intent.getIntExtra("maxNum", 5);
        // Called before the adapter is constructed because it assigns allTags, the list that
        // TagAdapter receives.
        Set<Integer> set = getSelectedPositions();
        mFlowLayout.setMaxSelectCount(maxNum); //设置最大选择数量

        tagAdapter = new TagAdapter<String>(allTags) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                return createTagView(parent, position, o);
            }

            public View createTagView(FlowLayout parent, int position, String s) {
                // Each tag is inflated from layout_flow and cast to TextView, so that layout's
                // root has to be a TextView.
                TextView tv = (TextView) View.inflate(context, R.layout.layout_flow, null);
                tv.setText(s);
                return tv;
            }
        };

        // The preselected positions are handed over before setAdapter so that the first layout
        // already shows them checked.
        tagAdapter.setSelectedList(set);
        mFlowLayout.setAdapter(tagAdapter);

        mTvRight.setText(getString(R.string.save));
        mTvTitle.setText(title);
    }

    /**
     * The extra keys here must match the ones initView reads. The result comes back to the
     * caller's onActivityResult under requestCode, carrying the "selectedTags" extra.
     */
    public static void start(Activity activity, String title, String currentTags, String[] tags, int limit, int requestCode) {
        Intent intent = new Intent(activity, TagActivity.class);
        intent.putExtra("currentTags", currentTags);
        intent.putExtra("title", title);
        intent.putExtra("tags", tags);
        intent.putExtra("maxNum", limit);
        activity.startActivityForResult(intent, requestCode);
    }

    @NonNull
    private Set<Integer> getSelectedPositions() {
        // Arrays.asList wraps tags without copying, and flow-layout positions are indexes into it.
        // indexOf returns the first match or -1, so current tags [a, x] against tags [a, b] give
        // the set {0, -1}; duplicate current tags collapse into one entry.
        allTags = Arrays.asList(tags);
        Set<Integer> set = new HashSet<>();

        if (!TextUtils.isEmpty(currentTags)) {
            selectedTags = DateUtils.splitToList(currentTags);
            for (String selectedTag : selectedTags) {
                set.add(allTags.indexOf(selectedTag));
            }
            LogUtils2.debug(TAG, "mSelectedTags = " + selectedTags);
        }
        return set;
    }

    @Override
    protected void initListener() {
        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                LogUtils2.debug(TAG, "selectPosSet = " + selectPosSet);
            }
        });
    }

    @OnClick({R.id.iv_return, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_right:
                submitSelection();
                break;
        }
    }

    private void submitSelection() {
        Set<Integer> selectedList = mFlowLayout.getSelectedList();
        // Removes the -1 entry that indexOf produces for a current tag missing from tags;
        // allTags.get(-1) in the loop below would throw.
        selectedList.remove(-1);
        LogUtils2.info(TAG, "selectedList = " + selectedList);
        StringBuilder stringBuilder = new StringBuilder();
        for (Integer i : selectedList) {
            LogUtils2.info(TAG, "i = " + allTags.get(i));
            stringBuilder.append(allTags.get(i));
            stringBuilder.append(",");
        }
        // Drops the trailing comma: positions {0, 1} over [a, b] build "a,b," and keep "a,b". An
        // empty selection gives length -1, which is clamped to 0 and yields "".
        int len = stringBuilder.length() - 1;
        len = len < 0 ? 0 : len;
        String tags = stringBuilder.substring(0, len);

        Intent intent = new Intent();
        intent.putExtra("selectedTags", tags);
        setResult(RESULT_OK, intent);
        finish();
    }

}
