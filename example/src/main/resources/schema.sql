create table demo (id int primary key, name varchar(50));
insert into demo (id, name) values (1, 'Alice');
insert into demo (id, name) values (2, 'Bob');
insert into demo (id, name) values (3, 'Carol');
