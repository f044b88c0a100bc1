/*
 * Points the shared main view model at this device's item, command and category JSON config files.
 */
package com.draradex.regerakit.deye_5408.viewModel

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel

class MainViewModel : AbsMainViewModel() {

    override fun itemListConfigFileName(): String = "5408_item_list.json"

    override fun commandsConfigFileName(): String = "5408_command_list.json"

    override fun categoryListConfigFileName(): String  = "5408_category_list.json"

}
