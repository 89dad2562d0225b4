package n0

import androidx.compose.runtime.State

/** Stands in for androidx.compose.runtime.State: holds the real state; getValue hands on to it. */
open class o3_2<T>(@JvmField val s: State<T>) : State<T> {
    override val value: T
        get() = s.value
}
