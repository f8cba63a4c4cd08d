package com.quavator.rm.util;

import android.view.View;

public interface OnRecyclerviewItemClickListener {
    void onItemClickListener(View view, int position);
}
