package com.nordevo.alive;

import android.support.v4.app.Fragment;

/**
 * 房屋列表碎片 (首页只创建它)
 */
public class HousingListFragment extends Fragment {
}
