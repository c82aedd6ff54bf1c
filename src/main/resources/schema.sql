create table if not exists demo(id int auto_increment primary key, name varchar(50), qty int);
