/*
 * Lets a fragment pull its attendance query Bundle from the host.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.interfaces;

import android.os.Bundle;

/**
 * activity与fragment交互的接口
 */

public interface OnActivityFragmentInteractiveListener{
    Bundle getAttendanceData();
}
