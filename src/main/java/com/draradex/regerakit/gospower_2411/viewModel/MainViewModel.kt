/*
 * Returns fixed JSON file names for the category, command and item configuration that the base
 * view model asks for.
 */
package com.draradex.regerakit.gospower_2411.viewModel

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel

class MainViewModel : AbsMainViewModel(){
    override fun categoryListConfigFileName(): String {
        return "2411_category_list.json"
    }

    override fun commandsConfigFileName(): String {
        return "2411_command_list.json"
    }

    override fun itemListConfigFileName(): String {
        return "2411_item_list.json"
    }
}
