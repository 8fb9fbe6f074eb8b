// Stand-in for Unity Ads' com.unity3d.ads.core.data.model.AdObject, which HandleOpenUrl names and
// no served artifact holds (the mediation-sdk classes lack it). Empty: nothing reads it.
package com.unity3d.ads.core.data.model

class AdObject
