// Stand-in for HMS Core's OnCompleteListener (com.huawei.hmf.tasks; no registry serves HMS).
package com.huawei.hmf.tasks

fun interface OnCompleteListener<TResult> {
    fun onComplete(task: Task<TResult>)
}
