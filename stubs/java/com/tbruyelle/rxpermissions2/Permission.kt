// Stand-in for RxPermissions' result type (not served): one permission and whether it was granted.
package com.tbruyelle.rxpermissions2

class Permission(val name: String, val granted: Boolean)
