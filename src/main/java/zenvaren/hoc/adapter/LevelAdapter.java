/*
 * Builds the grid of level tiles from an array of score strings, one per level. Each call to
 * getView inflates a fresh tile, works out that level's maximum score from MainActivity.mGrade and
 * MainActivity.mMaxScore, and scans the scores to find the open level. The tile then shows stars,
 * the open-level background or the lock, and its RelativeLayout is tagged to match.
 */
package zenvaren.hoc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zenvaren.hoc.violympic.MainActivity;
import zenvaren.hoc.violympic.R;

public class LevelAdapter extends BaseAdapter {
    private Context context;
    /**
     * Index of the open level; if no score is below half its maximum it keeps its last value,
     * which starts at 0.
     */
    int mOpen = 0;
    String[] mang;

    public LevelAdapter(Context context, String[] mang) {
        this.context = context;
        this.mang = mang;
    }

    @Override
    public int getCount() {
        // The count is fixed at 20, so mang needs at least 20 entries or mang[position] fails.
        return 20;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.item_level, null);
        RelativeLayout mRlLevel = (RelativeLayout) view.findViewById(R.id.rlBgItemLevel);
        TextView textNumber = (TextView) view.findViewById(R.id.tvItemLevel);
        ImageView imgStar = (ImageView) view.findViewById(R.id.ivItemStar);

        int maxscore;
        // In grade 1, position 3 (level 4) gets 30 and position 4 (level 5) gets 60; other grades
        // use mMaxScore for every level.
        if (MainActivity.mGrade == 1) {
            if (position + 1 < 5) {
                maxscore = 30;
            } else maxscore = 60;
        } else maxscore = MainActivity.mMaxScore;

        textNumber.setText(position + 1 + "");

        // The first level scored below half of its own maximum is the one currently open
        for (int i = 0; i < mang.length; i++) {
            int maxopen = MainActivity.mGrade == 1 ? (i + 1 < 5 ? 30 : 60) : MainActivity.mMaxScore;
            // Every entry must parse as an integer, or parseInt throws NumberFormatException.
            if (Integer.parseInt(mang[i]) < (maxopen / 2)) {
                mOpen = i;
                break;
            }
        }

        // With maxscore 60, a score above 57 gives three stars, above 54 two, and 30 or more one.
        // Tag 1 marks a starred level, 2 the open one and 0 a locked one.
        if (Integer.parseInt(mang[position]) > maxscore - 3) {
            mRlLevel.setTag(1);
            imgStar.setImageResource(R.drawable.basao);

        } else if (Integer.parseInt(mang[position]) > maxscore - 6) {
            mRlLevel.setTag(1);
            imgStar.setImageResource(R.drawable.haisao);
        } else if (Integer.parseInt(mang[position]) >= (maxscore / 2)) {
            mRlLevel.setTag(1);
            imgStar.setImageResource(R.drawable.motsao);
        } else if (position == mOpen) {
            mRlLevel.setTag(2);
            mRlLevel.setBackgroundResource(R.drawable.levelopen_focus);
            imgStar.setVisibility(View.GONE);
        } else {
            mRlLevel.setTag(0);
            textNumber.setVisibility(View.GONE);
            imgStar.setVisibility(View.GONE);
            mRlLevel.setBackgroundResource(R.drawable.levellock);
        }


        return view;
    }
}
