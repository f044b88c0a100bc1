/*
 * A Fragment whose view is inflated from its view binding layout, with no other behavior.
 */
package com.draradex.solar.baselib.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.draradex.solar.baselib.databinding.LocalControlFragmentBaseDebugBinding

class BaseDebugFragment: Fragment() {

    private lateinit var binding: LocalControlFragmentBaseDebugBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the root to the fragment manager; binding is only set
        // here, so reading it earlier throws.
        binding = LocalControlFragmentBaseDebugBinding.inflate(inflater, container, false)
        return binding.root
    }
}
