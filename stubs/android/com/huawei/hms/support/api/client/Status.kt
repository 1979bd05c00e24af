// Stand-in for HMS Core's Status (no registry serves HMS): the status code an HMS broadcast carries.
package com.huawei.hms.support.api.client

class Status(val statusCode: Int)
