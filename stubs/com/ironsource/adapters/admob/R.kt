// Stand-in for the R class of ironSource's AdMob adapter, whose AAR no served registry holds. In the
// app's build its R holds the merged resource ids, so app_name is the app's own string; only that
// member is read here.
package com.ironsource.adapters.admob

object R {
    object string {
        const val app_name = com.appsvolume.animalringtonesfreedownload.R.string.app_name
    }
}
