// Stand-in for HMS Core's Task (com.huawei.hmf.tasks; no registry serves HMS): holds the finished outcome
// of a call and hands it to listeners at once.
package com.huawei.hmf.tasks

class Task<TResult> internal constructor(val isSuccessful: Boolean, val exception: Exception?) {

    fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult> {
        listener.onComplete(this)
        return this
    }
}
