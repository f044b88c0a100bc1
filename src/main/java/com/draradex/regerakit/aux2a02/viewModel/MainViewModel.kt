/*
 * Names the JSON config files for the category, command and item lists that AbsMainViewModel asks
 * for, each fixed to a 2a02-prefixed file.
 */
package com.draradex.regerakit.aux2a02.viewModel

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel

class MainViewModel : AbsMainViewModel() {

    override fun categoryListConfigFileName(): String {
        return "2a02_category_list.json"
    }

    override fun commandsConfigFileName(): String {
        return "2a02_command_list.json"
    }

    override fun itemListConfigFileName(): String {
        return "2a02_item_list.json"
    }
}
