/*
 * Supplies the 3902 category, command and item list JSON file names to the base main view model.
 */
package com.draradex.regerakit.s3902.viewModel

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel

class MainViewModel : AbsMainViewModel(){
    override fun categoryListConfigFileName() = "3902_category_list.json"

    override fun commandsConfigFileName() = "3902_command_list.json"

    override fun itemListConfigFileName() = "3902_item_list.json"
}
