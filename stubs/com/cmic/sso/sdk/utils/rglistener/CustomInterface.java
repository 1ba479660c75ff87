// Stand-in for the China Mobile SSO SDK's CustomInterface: the click callback of a custom view
// added to the one-click sign-in screen.
package com.cmic.sso.sdk.utils.rglistener;

import android.content.Context;

public interface CustomInterface {

    void onClick(Context context);
}
