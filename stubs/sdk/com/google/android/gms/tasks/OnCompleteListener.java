// Stand-in for Google Play services (sign-in and games services, not to be had here): called members
// only.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
	void onComplete(Task<T> task);
}
