/*
 * Base fragment that inflates the subclass layout and calls initViews once the view exists. It
 * exposes two public triggers for empty overridable hooks and forwards loading tips to the host
 * activity.
 */
package com.yi.qi.jiaoshi.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    protected abstract fun getLayoutId(): Int

    /** 视图创建后调用 */
    protected abstract fun initViews()

    /** triggerAction 调用 */
    protected open fun setupListeners() {}

    /** performResetCopyState 调用 */
    protected open fun resetCopyState() {}

    /**
     * attachToRoot is false because the fragment manager adds the view to the container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = initViews()

    fun triggerAction() = setupListeners()

    fun performResetCopyState() = resetCopyState()

    /**
     * The fragment must be attached to a BaseActivity; otherwise requireActivity or the cast
     * throws.
     */
    fun showLoading(text: String) = (requireActivity() as BaseActivity).showLoading(text)

    fun hideLoading() = (requireActivity() as BaseActivity).hideLoading()
}
