/* Stand-in for the picker's original-size switch listener (see Matisse). */
package com.nordavex.toys.matisse.listener;

public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
