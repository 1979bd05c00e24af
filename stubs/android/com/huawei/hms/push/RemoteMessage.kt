// Stand-in for Huawei Push Kit's RemoteMessage (no registry serves HMS): the members OneSignal's HMS bridge reads.
package com.huawei.hms.push

class RemoteMessage(val data: String, val sentTime: Long, val ttl: Int)
