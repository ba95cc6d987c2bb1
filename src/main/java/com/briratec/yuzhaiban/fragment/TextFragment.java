/*
 * Emoji picker: a four-column grid lists the strings of R.array.emoji_texts, and tapping one sends
 * code 26 with that string to the host activity's onBoardCast.
 */
package com.briratec.yuzhaiban.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.briratec.yuzhaiban.R;
import com.briratec.yuzhaiban.interfaces.IResponse;

/** 表情面板：选中的表情文本交给界面的 onBoardCast(26, 文本) */
public class TextFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Final so the click listener reads the same array the adapter shows, which keeps position
        // and text in step.
        final String[] emojis = getResources().getStringArray(R.array.emoji_texts);
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(4);
        grid.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, emojis));
        // The host activity must implement IResponse, as BaseActivity subclasses do; otherwise the
        // cast in the click handler throws ClassCastException.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((IResponse) getActivity()).onBoardCast(26, emojis[position]);
            }
        });
        return grid;
    }
}
