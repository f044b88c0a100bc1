/*
 * Supplies the base AbsMainViewModel with three JSON file names, one each for the command, item
 * and category lists.
 */
package com.draradex.regerakit.senergy_040d.viewModel

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel

class MainViewModel : AbsMainViewModel(){

    override fun commandsConfigFileName(): String = "040D_command_list.json"

    override fun itemListConfigFileName(): String = "040D_item_list.json"

    override fun categoryListConfigFileName(): String ="040D_category_list.json"

}
