package com.xy.wifi.wlkey.bean

/** The newest version, as the version config's configValue JSON describes it. */
class MRUpdateInfoBean(
    var versionId: String? = null,
    var versionBody: String? = null,
    var downloadUrl: String? = null,
    var mustUpdate: Boolean? = null
)
